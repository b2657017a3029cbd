package B;

/**
 * Receives the state events of the alarms view, registered with L.I(G).
 */
public interface G {

	public void I(E event);
}
