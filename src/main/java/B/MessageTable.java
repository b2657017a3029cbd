package B;

import com.bridalix.probe.client.ProbeSettings;

import java.awt.Color;

/**
 * A table of messages (raised alarms): the message record of each row, the probe settings, the
 * colour of each level and the opening of a message's document.
 */
public class MessageTable extends com.bridalix.probe.client.gui.table.TableView {
	private static final long serialVersionUID = 1L;

	// levels 0 to 3: information, warning, minor, major
	private static final Color[] colours = {
		new Color(0xe6f0e6),new Color(0xfff5c0),new Color(0xffd8a0),new Color(0xffb0b0)
	};

	public MessageTable(MessageTableModel model) {
		super(model);
	}

	public final AlarmMessage getMessage(int row) {
		return ( row >= 0 ? ((MessageTableModel)getModel()).getMessage(row) : null );
	}

	public final ProbeSettings getSettings() {
		return getModel().getSettings();
	}

	// opens the document a query text gives, relative to the probe
	public final void openDocument(String query) {
		try { showDocument(new java.net.URL(getSettings().getProbeUrl(),query)); }
		catch (java.net.MalformedURLException e) { e.printStackTrace(); }
	}

	public final Color getLevelColor(int level) {
		return colours[Math.max(0,Math.min(level,3))];
	}

	// opens the document of the selected message (AlarmTable)
	public void openSelectedDocument() {}

	public void itemChosen(com.bridalix.probe.client.TableMenuEvent event) {
		if ( I.I_2.I(6357).equals(event.getItem().getActionCommand()) ) openSelectedDocument();
		else super.itemChosen(event);
	}
}
