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
public class AlarmsView extends Panel implements TableListener {
	private static final long serialVersionUID = 1L;

	private ProbeSettings probe;
	private TableView settings = new TableView(8);
	private AlarmTable alarms;
	private Vector listeners = new Vector();
	private boolean loaded;

	public AlarmsView(ProbeSettings probe,DataCache cache) {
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
		alarms = new AlarmTable(probe,cache);
		alarms.addTableListener(this);
		// raised alarms are watched even while the view is hidden
		alarms.setActive(true);
		alarms.startReloading();
		setLayout(new GridLayout(2,1));
		add(settings);
		add(alarms);
	}

	public final TableView getSettingsTable() { return settings; }

	public final AlarmTable getAlarmTable() { return alarms; }

	final ProbeSettings probe() { return probe; }

	public final AlarmsViewListener addListener(AlarmsViewListener listener) {
		listeners.addElement(listener);
		return listener;
	}

	// true: only the raised alarms, in a single cell
	public final void setAlarmsOnly(boolean single) {
		if ( single ) remove(settings);
	}

	// the view is shown: keep both tables up to date
	public final void viewShown() {
		settings.setActive(true);
		settings.startReloading();
		alarms.startReloading();
	}

	// the view is hidden: only the raised alarms go on updating
	public final void viewHidden() {
		settings.setActive(false);
		settings.stopReloading();
	}

	public final AlarmEditor createEditor(String name,String title) {
		return new AlarmEditor(this,name,title);
	}

	public final void handleTableEvent(TableEvent event) {
		if ( event.getType() != 4 ) return;
		MessageTableModel model = (MessageTableModel)alarms.getModel();
		boolean arrived = loaded && (model.fresh > 0);
		model.fresh = 0;
		loaded = true;
		for (int i=0; arrived && (i<listeners.size()); i++) ((AlarmsViewListener)listeners.elementAt(i)).alarmsViewChanged(new AlarmsViewEvent(this,1));
	}
}
