/*
 * Builds a panel that fills its whole area with a five-column entries table, and gives out that
 * table so the sibling editor host can load its rows and react to chosen entries.
 */
package D;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.gui.table.TableView;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * The notification entries: name, description, count, interval (seconds) and text.
 */
public class EntriesPanel extends Panel {
	private static final long serialVersionUID = 1L;

	private TableView table = new TableView(5);

	public EntriesPanel(com.bridalix.probe.client.ProbeSettings probe,DataCache cache) {
		for (int i=0; i<5; i++) table.getColumn(i).setTitle(I.I_2.I(22260+i));
		table.getColumn(2).setType(1);
		table.getColumn(3).setType(1);
		table.getColumn(2).setAlignment(2);
		table.getColumn(3).setAlignment(2);
		// Widths go by column index, so this array must hold exactly five values to match the loop
		// below.
		double[] widths = { 70.0,110.0,45.0,65.0,140.0 };
		for (int i=0; i<5; i++) table.getColumn(i).setWidth(widths[i]);
		setLayout(new BorderLayout());
		add(table,I.I_2.I(4434));
	}

	public final TableView getTable() { return table; }
}
