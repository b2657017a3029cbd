package D;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.gui.table.K;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * The notification entries: name, description, count, interval (seconds) and text.
 */
public class Q extends Panel {
	private static final long serialVersionUID = 1L;

	private K table = new K(5);

	public Q(com.bridalix.probe.client.Y probe,DataCache cache) {
		for (int i=0; i<5; i++) table.S(i).I(I.I_2.I(22260+i));
		table.S(2).C(1);
		table.S(3).C(1);
		table.S(2).Z(2);
		table.S(3).Z(2);
		double[] widths = { 70.0,110.0,45.0,65.0,140.0 };
		for (int i=0; i<5; i++) table.S(i).I(widths[i]);
		setLayout(new BorderLayout());
		add(table,I.I_2.I(4434));
	}

	public final K I() { return table; }
}
