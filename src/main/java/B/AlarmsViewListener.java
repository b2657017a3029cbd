package B;

/**
 * Receives the state events of the alarms view, registered with L.I(G).
 */
public interface AlarmsViewListener {

	public void alarmsViewChanged(AlarmsViewEvent event);
}
