package B;

/**
 * Receives the state events of the alarms view, registered with AlarmsView.addListener(AlarmsViewListener).
 */
public interface AlarmsViewListener {

	public void alarmsViewChanged(AlarmsViewEvent event);
}
