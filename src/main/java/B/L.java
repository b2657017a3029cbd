package B;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.ProbeSettings;
import com.bridalix.probe.client.gui.table.TableView;
import com.bridalix.probe.client.gui.table.TableEvent;
import com.bridalix.probe.client.gui.table.TableListener;

import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Vector;

/**
 * The alarms view: the alarm settings table above the raised alarms. Listeners hear code 1 when
 * a load of the raised alarms brings alarms not seen before (the first load only sets the start).
 */
public class L extends Panel implements TableListener {
	private static final long serialVersionUID = 1L;

	private ProbeSettings probe;
	private TableView settings = new TableView(8);
	private U alarms;
	private Vector listeners = new Vector();
	private boolean loaded;

	public L(ProbeSettings probe,DataCache cache) {
		this.probe = probe;
		settings.getColumn(6).setType(1);
		settings.getColumn(7).setType(1);
		settings.getColumn(6).setAlignment(2);
		settings.getColumn(7).setAlignment(2);
		double[] widths = { 120.0,200.0,100.0,100.0,80.0,80.0,70.0,50.0 };
		for (int i=0; i<8; i++) {
			settings.getColumn(i).setTitle(I.I_2.I(22270+i));
			settings.getColumn(i).setWidth(widths[i]);
		}
		alarms = new U(probe,cache);
		alarms.addTableListener(this);
		// raised alarms are watched even while the view is hidden
		alarms.setActive(true);
		alarms.startReloading();
		setLayout(new GridLayout(2,1));
		add(settings);
		add(alarms);
	}

	public final TableView I() { return settings; }

	public final U Z() { return alarms; }

	final ProbeSettings probe() { return probe; }

	public final G I(G listener) {
		listeners.addElement(listener);
		return listener;
	}

	// true: only the raised alarms, in a single cell
	public final void I(boolean single) {
		if ( single ) remove(settings);
	}

	// the view is shown: keep both tables up to date
	public final void C() {
		settings.setActive(true);
		settings.startReloading();
		alarms.startReloading();
	}

	// the view is hidden: only the raised alarms go on updating
	public final void B() {
		settings.setActive(false);
		settings.stopReloading();
	}

	public final A_2 I(String name,String title) {
		return new A_2(this,name,title);
	}

	public final void handleTableEvent(TableEvent event) {
		if ( event.getType() != 4 ) return;
		H model = (H)alarms.getModel();
		boolean arrived = loaded && (model.fresh > 0);
		model.fresh = 0;
		loaded = true;
		for (int i=0; arrived && (i<listeners.size()); i++) ((G)listeners.elementAt(i)).I(new E(this,1));
	}
}
