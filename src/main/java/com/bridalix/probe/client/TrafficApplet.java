/*
 * Builds an applet that shows seven table-and-graph cards, plus a network card, an alarms card and
 * a notifications card, in one panel. It routes table, popup-menu and card events between these
 * views. The constructor creates every view and listener. init() then reads applet parameters and
 * stored settings, wires the popup-menu drill-downs and assigns data locations. After that it
 * either starts a background loader thread, or, when settings.isMode() holds, loads only the name
 * tables on the calling thread. run() waits on the ready flag, loads rows and interval data, then
 * starts table 0 reloading, and stop() and destroy() halt and release the tables that init()
 * connects.
 */
package com.bridalix.probe.client;

import com.bridalix.probe.client.gui.table.ImageBank;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MenuItem;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Serves as its own listener for cards, table popup menus and table events, and as the Runnable
 * that init() hands to the loader thread.
 */
public class TrafficApplet extends Applet implements Runnable, F.CardListener, TableMenuListener, com.bridalix.probe.client.gui.table.TableListener {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Index i ties names[i] to graphs[i] and tables.get(i). indexOfName relies on this order, and
	 * the length must stay 7 to match graphs.
	 */
	private static final String[] names = {
		I.I_2.I(8043),I.I_2.I(8023),I.I_2.I(8029),I.I_2.I(8172),
		I.I_2.I(8112),I.I_2.I(8053),I.I_2.I(8085)
	};
	/**
	 * Holds eight entries, one more than names: keys[0..6] go to the last popup item of the seven
	 * tables in linkActions, and keys[7] goes to the network table's item.
	 */
	private static final String[] keys = {
		I.I_2.I(11153),I.I_2.I(11214),I.I_2.I(11271),I.I_2.I(11336),
		I.I_2.I(11406),I.I_2.I(11484),I.I_2.I(11549),I.I_2.I(11627)
	};

	/**
	 * The field is static, so it is shared by every instance loaded by the same class loader. Only
	 * run() sets it, after loading the name tables; init() reads it but never sets it.
	 */
	private static boolean initialized;

	private ProbeSettings settings;
	/**
	 * One cache is passed to the tables, the network view, the alarms view and the notifications
	 * view. resetAll() resets it and clearSelection() closes its stream.
	 */
	private DataCache hostNames = new DataCache();

	/**
	 * getPanel() creates this field lazily; existingPanel() returns the field without creating it.
	 */
	private F.CardPanel panel;
	private B.AlarmsView alarmsView;
	private D.NotificationsView notificationsView;
	private TrafficTables tables;
	/**
	 * graphs[i] is built with index i and pairs with tables.get(i); handleTableEvent picks the
	 * graph through table.getTableIndex().
	 */
	private TableGraph[] graphs = new TableGraph[7];
	private NetworkView networkView;

	/**
	 * The one-element array is both the monitor and the holder of the wake-up flag shared by wakeLoader()
	 * and run().
	 */
	private boolean[] ready = new boolean[1];
	/**
	 * Receives the ChannelInfo built by updateData; clearSelection() cancels it before each new
	 * set.
	 */
	private LoggedDataLoader dataSource = new LoggedDataLoader(this);
	private String pending;
	/**
	 * Holds only the most recent UrlLoadThread started by slaveSelected.
	 */
	private UrlLoadThread worker;

	/**
	 * The public no-argument constructor builds the non-preview variant.
	 */
	public TrafficApplet() { this(false); }

	/**
	 * The order of steps matters. settings must exist before the first getPanel() call, because
	 * the panel's background and header depend on settings.isStandalone(). tables must exist
	 * before the graphs, because each graph reads its interval data from tables.get(i).
	 */
	protected TrafficApplet(boolean preview) {
		setBackground(Color.white);
		settings = new ProbeSettings(preview);
		
		addComponentListener(new ComponentShownListener(this));

		tables = new TrafficTables(settings,hostNames);
		for (int i=0; i<graphs.length; i++) {
			// Each graph gets the same index as its table, so the mouse, sample, card and resize
			// listeners all report index i back to this applet.
			graphs[i] = new TableGraph(settings,i,names[i]);
			graphs[i].addMouseListener(new GraphMouseListener(this,i));
			graphs[i].addSampleListener(new ChartItemListener(this,i));
			graphs[i].addCardListener(new GraphCardListener(this,i));
			graphs[i].line().setIntervalData(tables.get(i).getModel().interval());
			tables.get(i).addComponentListener(new ComponentResizeListener(this,i));
			tables.get(i).addTableListener(this);
			// Each card holds its table on top and its graph below in a two-row grid. The card is
			// registered under names[i], which indexOfName maps back to i.
			Container table = new F.LayoutPanel(new GridLayout(2,1));
			table.add(tables.get(i));
			table.add(graphs[i]);
			getPanel().add(names[i],table);
		}

		networkView = (NetworkView)getPanel().add(I.I_2.I(8290),new NetworkView(settings,hostNames,tables.network()));

		alarmsView = (B.AlarmsView)getPanel().add(I.I_2.I(4449),new B.AlarmsView(settings,hostNames));
		alarmsView.addListener(new ProbeStateListener(this));

		notificationsView = new D.NotificationsView(settings,hostNames);
		getPanel().add(I.I_2.I(13301),notificationsView);
		
		setLayout(new BorderLayout());
		add(I.I_2.I(4434),getPanel());
	}

	public final synchronized void init() {
		// settings.setProbeUrl(...) and its document-base fallback, then loadLevel and loadFlag, must run
		// before settings.isMode() is read below. linkActions also branches on it.
		settings.setProbeUrl(getParameter(I.I_2.I(11686)));
		// When the parameter is absent, the document base URL is used instead.
		if ( settings.getProbeUrl() == null ) settings.setProbeUrl(getDocumentBase());
		loadLevel();
		loadFlag();
		// The flag is true only when the parameter equals the fixed value, ignoring case; a
		// missing parameter gives null, and equalsIgnoreCase(null) is false.
		settings.setFlag(I.I_2.I(11690).equalsIgnoreCase(getParameter(I.I_2.I(11695))));
		// In mode, the alarms view shows alarms only, in a single-cell grid.
		if ( settings.isMode() ) {
			alarmsView.setAlarmsOnly(true);
			alarmsView.setLayout(new GridLayout(1,1));
		}
		linkActions();

		// This replaces the tab colour that getPanel() set when it created the panel.
		getPanel().setTabColor(new Color(0xcfcfce));
		getPanel().setCardImage(null,loadImage(I.I_2.I(11709)));

		// These card names are built from the same keys as names[0..6], so the images match the
		// seven table cards; several cards share one image.
		getPanel().setCardImage(I.I_2.I(8043),loadImage(I.I_2.I(11730)));
		getPanel().setCardImage(I.I_2.I(8023),loadImage(I.I_2.I(11755)));
		getPanel().setCardImage(I.I_2.I(8029),loadImage(I.I_2.I(11755)));
		getPanel().setCardImage(I.I_2.I(8172),loadImage(I.I_2.I(11730)));
		getPanel().setCardImage(I.I_2.I(8112),loadImage(I.I_2.I(11730)));
		getPanel().setCardImage(I.I_2.I(8053),loadImage(I.I_2.I(11780)));
		getPanel().setCardImage(I.I_2.I(8085),loadImage(I.I_2.I(11780)));

		networkView.getTable().setIcon(loadImage(I.I_2.I(11709)));

		tables.setUpColumns();

		if ( !settings.isStandalone() ) {
			tables.setAppletContext(getAppletContext());
			networkView.getTable().setAppletContext(getAppletContext());
			alarmsView.getSettingsTable().setAppletContext(getAppletContext());
			alarmsView.getAlarmTable().setAppletContext(getAppletContext());
		}

		DataLocation.setBase(getDocumentBase());

		// In mode, none of these eleven data locations is assigned from the parameters.
		if ( !settings.isMode() ) {
			tables.get(0).setDataLocation(getParameter(I.I_2.I(11804)));
			networkView.getTable().setDataLocation(getParameter(I.I_2.I(11818)));
			tables.get(1).setDataLocation(getParameter(I.I_2.I(11831)));
			tables.get(2).setDataLocation(getParameter(I.I_2.I(11843)));
			tables.get(3).setDataLocation(getParameter(I.I_2.I(11857)));
			tables.get(4).setDataLocation(getParameter(I.I_2.I(11869)));
			tables.get(5).setDataLocation(getParameter(I.I_2.I(11883)));
			tables.get(6).setDataLocation(getParameter(I.I_2.I(11896)));
			alarmsView.getSettingsTable().setDataLocation(getParameter(I.I_2.I(11911)));
			alarmsView.getAlarmTable().setDataLocation(getParameter(I.I_2.I(11926)));
			notificationsView.getEntriesPanel().getTable().setDataLocation(getParameter(I.I_2.I(11943)));
		}

		// Setting connected to true here gives the same state that applyBackground(true) would
		// give.
		for (int i=0; i<=6; i++) {
			tables.get(i).setBoldTitles(true);
			tables.get(i).setConnected(true);
		}
		networkView.getTable().setBoldTitles(true);

		for (int i=0; i<graphs.length; i++) {
			graphs[i].addIcon(I.I_2.I(2821),loadImage(I.I_2.I(11964)));
			graphs[i].addIcon(I.I_2.I(3062),loadImage(I.I_2.I(11984)));
			graphs[i].addIcon(I.I_2.I(2825),loadImage(I.I_2.I(12004)));
			graphs[i].setIcon(loadImage(I.I_2.I(12025)));
			graphs[i].line().setRefreshIcon(loadImage(I.I_2.I(12054)));
			graphs[i].doLayout();
		}

		if ( !settings.isStandalone() ) {
			getPanel().setLogo(loadImage(I.I_2.I(12025)));
		}
		getPanel().doLayout();
		tables.protocols().setActive(true);

		// When settings.isMode() is false, loading runs on a background thread at minimum priority.
		// setPriority may throw where thread control is restricted; the thread still starts.
		if ( !settings.isMode() ) {
			Thread initializer = new Thread(this);
			try { initializer.setPriority(Thread.MIN_PRIORITY); }
			catch (Exception ex) { /* ignored */ }
			initializer.start();
		}
		else {
			// Because only run() sets initialized, this branch repeats the name loading on each
			// init() in mode while the flag is still false. It loads protocol names before general
			// names, the reverse of the order in run().
			if ( !initialized ) {
				loadProtocolNames();
				loadGeneralNames();
			}
			// In mode, the titles made bold above are switched back to plain.
			for (int i=0; i<=6; i++) tables.get(i).setBoldTitles(false);
			networkView.getTable().setBoldTitles(false);
		}
	}

	// wakes up the loader thread waiting in run()
	protected final void wakeLoader() {
		synchronized ( ready ) {
			// Only the first call notifies. If wakeLoader() runs before run() reaches the wait, run() sees
			// the flag set and does not wait at all.
			if ( !ready[0] ) {
				ready[0] = true;
				ready.notifyAll();
			}
		}
	}

	/**
	 * Waits at most 5000 ms for wakeLoader(); if no wake-up comes, loading starts anyway. An interrupt is
	 * only printed, and loading still goes on.
	 */
	public final void run() {
		synchronized ( ready ) {
			if ( !ready[0] ) {
				try { ready.wait(5000); }
				catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Focus moves to the protocols table after the wait, whether it ended by wakeLoader() or
		// by the 5000 ms timeout.
		tables.protocols().requestFocus();
		// Only the first instance to reach this point loads the shared name tables, general names
		// first.
		if ( !initialized ) {
			loadGeneralNames();
			loadProtocolNames();
			initialized = true;
		}
		networkView.setBusy(true);
		// A failure in refreshAll only prints a message, so loadAll is still tried.
		// networkView.setBusy(true) and setBusy(false) bracket both steps.
		try { refreshAll(); }
		catch (IOException e) {
			System.out.println(I.I_2.I(10963));
		}
		try { loadAll(); }
		catch (IOException e) {
			System.out.println(I.I_2.I(11004));
		}
		networkView.setBusy(false);
		// Only table 0 starts reloading after the initial load; the other tables start only
		// through startUpdating or startUpdatingCard.
		tables.get(0).startReloading();
	}

	public final ProbeSettings getSettings() { return settings; }

	/**
	 * Deactivates all seven tables and the network table and stops their reloading. The two alarm
	 * tables are only stopped, not deactivated.
	 */
	public final void stop() {
		for (int i=0; i<=6; i++) {
			tables.get(i).setActive(false);
			tables.get(i).stopReloading();
		}
		tables.network().setActive(false);
		tables.network().stopReloading();
		alarmsView.getSettingsTable().stopReloading();
		alarmsView.getAlarmTable().stopReloading();
	}

	/**
	 * Releases the ten tables that stop() halts, then clears ImageBank, which loadImage loads
	 * through.
	 */
	public final void destroy() {
		for (int i=0; i<=6; i++) tables.get(i).release();
		tables.network().release();
		alarmsView.getSettingsTable().release();
		alarmsView.getAlarmTable().release();
		ImageBank.clear();
	}

	/**
	 * Ignored when A.Preconditions.isEmpty(slave) holds. A still-running worker is interrupted before the next one
	 * starts, so only one worker is referenced.
	 */
	public final void slaveSelected(String slave) {
		if ( A.Preconditions.isEmpty(slave) ) return;
		if ( (worker != null) && worker.isAlive() ) worker.interrupt();
		worker = new UrlLoadThread(this,slave,this);
		worker.start();
	}

	/**
	 * Stops reloading and the graph line for each of the seven cards, and the network view's
	 * updates; the alarm tables keep reloading.
	 */
	public final void stopUpdating() {
		for (int i=0; i<=6; i++) {
			tables.get(i).stopReloading();
			graphs[i].line().stop();
		}
		networkView.stopUpdating();
	}

	/**
	 * Resumes only the card shown at the moment: it loads rows and interval data, then starts
	 * reloading. Example: if the current card is names[3], index is 3 and only table 3 is
	 * restarted.
	 */
	public final void startUpdating() {
		try {
			String name = getPanel().getCurrentCard();
			int index = indexOfName(name);
			if ( (index >= 0) && (index <= 6) ) {
				tables.get(index).loadRows();
				tables.get(index).loadIntervalData();
				tables.get(index).startReloading();
			}
			else if ( I.I_2.I(4441).equalsIgnoreCase(name) ) {
				tables.network().loadRows();
				tables.network().loadIntervalData();
				tables.network().startReloading();
			}
			else if ( I.I_2.I(21557).equalsIgnoreCase(name) ) {
				alarmsView.getSettingsTable().loadRows();
				alarmsView.getAlarmTable().loadRows();
				alarmsView.getSettingsTable().startReloading();
				alarmsView.getAlarmTable().startReloading();
			}
		}
		catch (IOException e) {
			System.out.println(I.I_2.I(21564));
		}
	}

	/**
	 * Selection and logged data are always cleared first, so a blank data value still empties the
	 * views.
	 */
	public final synchronized void updateData(String data,String slave) {
		// clear current selection
		clearSelection();
		// clear logged data ready for update
		removeLogData();
		// server is empty when slave is empty or equals the excluded value; otherwise slave is
		// wrapped between two fixed pieces and appended to every query below.
		String server = (
			!A.Preconditions.isEmpty(slave) && !I.I_2.I(1).equals(slave) ?
			I.I_2.I(8)+slave+I.I_2.I(19) : "" );
		// Null, blank or the one excluded value stops here after the reset. All ten queries share
		// the same prefix, settings.getProbeId(), data and server part.
		if ( (data != null) && (data.trim().length() > 0) && !data.trim().equals(I.I_2.I(21)) ) {
			ChannelInfo log = new ChannelInfo(this);
			log.status = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(30)+data+I.I_2.I(108)+server;
			log.path = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(215)+data+I.I_2.I(291)+server;
			log.name = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(420)+data+I.I_2.I(498)+server;
			log.description = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(607)+data+I.I_2.I(683)+server;
			log.unit = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(812)+data+I.I_2.I(890)+server;
			log.format = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(1023)+data+I.I_2.I(1097)+server;
			log.source = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(1285)+data+I.I_2.I(1361)+server;
			log.host = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(1508)+data+I.I_2.I(1585)+server;
			log.label = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(1620)+data+I.I_2.I(19)+server;
			log.value = I.I_2.I(23)+settings.getProbeId()+I.I_2.I(1679)+data+I.I_2.I(1741)+server;
			// update logged data
			dataSource.set(log);
		}
	}

	/**
	 * It is synchronized like updateData, which calls it while already holding the lock; the lock
	 * is reentrant.
	 */
	public final synchronized void removeLogData() {
		resetAll();
	}

	/**
	 * Component numbers 0 to 6 select the seven tables and 7 selects the network table; any other
	 * number yields an empty string.
	 */
	public final String getExportData(int component) {
		if ( component == 7 ) return tables.network().getExportText();
		if ( (component >= 0) && (component <= 6) ) return tables.get(component).getExportText();
		return "";
	}

	/**
	 * Uses the same numbering as getExportData, but returns interval export text.
	 */
	public final String getIntervalExportData(int component) {
		if ( component == 7 ) return tables.network().getIntervalExportText();
		if ( (component >= 0) && (component <= 6) ) return tables.get(component).getIntervalExportText();
		return "";
	}

	public final void handleTableEvent(com.bridalix.probe.client.gui.table.TableEvent event) {
		// table.getTableIndex() indexes graphs, so it must stay within 0 to 6.
		TrafficTable table = (TrafficTable)event.getTable();
		// Event types 1 and 9, and any code not listed, fall to default and change nothing.
		switch ( event.getType() ) {
			case 0:
			case 2 :
				// A row of -1 means no row, and setGraphColumn(row) is skipped.
				int row = event.getColumn();
				// The column becomes the graph column only when its type is 1 or 5; for other
				// columns the current graph column stays.
				if (
					(row != -1) && (
						(table.getColumn(row).getType() == 1) ||
						(table.getColumn(row).getType() == 5)
					)
				) table.setGraphColumn(row);
				table.updateGraph(graphs[table.getTableIndex()]);
				// Follow-selection is on only when the event carries an input event; events
				// without one turn it off.
				table.setFollowSelection(event.getInputEvent() != null);
				break;
			case 3:
				// Re-sorts after a load when the table asks for it, before the graph is redrawn,
				// so the graph reflects the sorted order.
				if ( table.isResortOnLoad() ) table.applySort();
				table.updateGraph(graphs[table.getTableIndex()]);
				break;
			case 4:
				table.updateGraphAfterLoad(graphs[table.getTableIndex()]);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				table.updateGraph(graphs[table.getTableIndex()]);
				break;
			case 10:
				table.updateGraph(graphs[table.getTableIndex()]);
				break;
			// Example: if the row's model position is 12 and the table's top position is 10, the
			// graph marks offset 2.
			case 11:
				// The graph gets an offset from table.getTopPosition() when event.getRowId() is non-negative, else -1.
				graphs[table.getTableIndex()].markRow(
					(event.getRowId() >= 0 ? table.getModel().getRowPosition(event.getRowId())-table.getTopPosition() : -1)
				);
				break;
			default:
				break;
		}
	}

	/**
	 * The action command is checked against two exact values, then two substrings, in that order,
	 * and only the first match runs. The drill-down check after them runs for every non-null item.
	 */
	public final void itemChosen(TableMenuEvent event) {
		// test validity of event
		if ( (event == null) || (event.getItem() == null) ) return;
		if ( I.I_2.I(10305).equals(event.getItem().getActionCommand()) ) {
			event.getTable().setLimitActive(-1,false);
		}
		else if ( I.I_2.I(6347).equals(event.getItem().getActionCommand()) ) {
			showEditor(event.getTable());
		}
		else if ( event.getItem().getActionCommand().indexOf(I.I_2.I(10314)) >= 0 ) {
			// Switches to the alarms card and resets the settings view. It turns off and clears
			// the alarm table's limits, then sets limit 1 of the settings table to the text from
			// describe() and turns that limit on.
			getPanel().showCard(I.I_2.I(4449));
			alarmsView.getSettingsTable().resetView(false);
			alarmsView.getAlarmTable().setLimitActive(-1,false);
			alarmsView.getAlarmTable().getModel().setLimitsFromRow(-1);
			alarmsView.getSettingsTable().setLimitText(1,describe(event.getTable()));
			alarmsView.getSettingsTable().setLimitActive(1,true);
		}
		else if ( event.getItem().getActionCommand().indexOf(I.I_2.I(10329)) >= 0 ) {
			// This mirrors the branch above with the two alarm tables swapped, and uses limit slot
			// 3.
			getPanel().showCard(I.I_2.I(4449));
			alarmsView.getAlarmTable().resetView(false);
			alarmsView.getSettingsTable().setLimitActive(-1,false);
			alarmsView.getSettingsTable().getModel().setLimitsFromRow(-1);
			alarmsView.getAlarmTable().setLimitText(3,describe(event.getTable()));
			alarmsView.getAlarmTable().setLimitActive(3,true);
		}
		// drill down from the source table into the linked table
		TableMenuItem source = (TableMenuItem)event.getItem();
		// Only items built with a target table drill down. The target gets the source table and
		// the paired column arrays, then showTable switches to the target's card.
		if ( source.getTarget() != null ) {
			TrafficTable table = (TrafficTable)source.getTarget();
			table.drillDown(
				event.getTable(),source.getSourceColumns(),source.getTargetColumns()
			);
			showTable(table);
		}
	}

	/**
	 * An event from a graph is mapped to its card name through the graph's index, so graph and
	 * card events are handled alike.
	 */
	public final void cardChanged(F.CardEvent event) {
		if ( event == null ) return;
		String name = event.getName();
		if ( event.getSource() instanceof TableGraph ) {
			name = names[((TableGraph)event.getSource()).getIndex()];
		}
		int index = indexOfName(name);
		if ( (index >= 0) && (index <= 6) ) {
			// Codes 0 and 2 activate the view and code 1 deactivates it; the same rule holds for
			// the network and alarms cards below.
			if ( (event.getCode() == 0) || (event.getCode() == 2) ) {
				tables.get(index).activate(graphs[index]);
			}
			else if (
				(event.getCode() == 1) &&
				!graphs[index].isStarted()
			) {
				// Hiding a table card deactivates its table only while graphs[index] is not
				// started.
				tables.get(index).deactivate();
			}
		}
		else if ( (name != null) && name.trim().equalsIgnoreCase(I.I_2.I(4441)) ) {
			if ( (event.getCode() == 0) || (event.getCode() == 2) ) {
				networkView.activate();
			}
			else if ( event.getCode() == 1 ) {
				networkView.deactivate();
			}
		}
		else if ( (name != null) && name.trim().equalsIgnoreCase(I.I_2.I(4449)) ) {
			if ( (event.getCode() == 0) || (event.getCode() == 2) ) {
				alarmsView.viewShown();
			}
			else if ( event.getCode() == 1 ) {
				alarmsView.viewHidden();
			}
		}
	}

	/**
	 * Pre-fills the alarm editor from the selected row, choosing the columns by which table the
	 * menu belongs to. Tables are compared by identity (==), so a table not listed leaves the
	 * editor as createEditor returned it.
	 */
	private void showEditor(com.bridalix.probe.client.gui.table.TableView menu) {
		B.AlarmEditor popup = alarmsView.createEditor(menu.getName(),menu.getColumnTitle(menu.getSelectedColumn()));
		popup.show();
		int index = menu.getSelectedRow();
		if (
			(menu == tables.protocols())
		) {
			popup.setProtocol(menu.getModel().getText(index,2));
		}
		else if (
			(menu == tables.hosts())
		) {
			popup.getFirstField().setText(menu.getModel().getText(index,2));
		}
		else if (
			(menu == tables.hostPairs())
		) {
			popup.getFirstField().setText(menu.getModel().getText(index,2));
			popup.getSecondField().setText(menu.getModel().getText(index,4));
		}
		else if (
			(menu == tables.hostProtocols())
		) {
			popup.getFirstField().setText(menu.getModel().getText(index,2));
			popup.setProtocol(menu.getModel().getText(index,4));
		}
		else if (
			(menu == tables.hostPairProtocols())
		) {
			popup.getFirstField().setText(menu.getModel().getText(index,2));
			popup.getSecondField().setText(menu.getModel().getText(index,4));
			popup.setProtocol(menu.getModel().getText(index,6));
		}
		else if (
			(menu == tables.names())
		) {
			// For the names table, the separators in the column text are replaced before the text
			// goes into the field.
			popup.getFirstField().setText(S.TextHelper.replaceSeparator(menu.getModel().getText(index,1),I.I_2.I(3148)));
		}
		else if (
			(menu == tables.namePairs())
		) {
			popup.getFirstField().setText(menu.getModel().getText(index,1));
			popup.getSecondField().setText(menu.getModel().getText(index,5));
		}
		else if (
			(menu == tables.network())
		) {
			// The network table selects an entry in a choice instead of filling a text field.
			popup.getNetworkChoice().select(menu.getModel().getText(index,1));
		}
	}

	/**
	 * Builds the limit label from cells of the selected row, joined by fixed separators and
	 * followed by a fixed ending. For example, hostPairs gives column 1, a separator, column 3 and
	 * the ending. Tables not listed yield an empty string.
	 */
	private String describe(com.bridalix.probe.client.gui.table.TableView menu) {
		int index = menu.getSelectedRow();
		if (
			(menu == tables.protocols()) ||
			(menu == tables.hosts()) ||
			(menu == tables.names()) ||
			(menu == tables.network())
		) {
			return menu.getModel().getText(index,1)+I.I_2.I(5593);
		}
		else if (
			(menu == tables.hostPairs())
		) {
			return menu.getModel().getText(index,1)+I.I_2.I(10506)+menu.getModel().getText(index,3)+I.I_2.I(5593);
		}
		else if (
			(menu == tables.hostProtocols())
		) {
			return menu.getModel().getText(index,1)+I.I_2.I(4740)+menu.getModel().getText(index,3)+I.I_2.I(5593);
		}
		else if (
			(menu == tables.hostPairProtocols())
		) {
			return menu.getModel().getText(index,1)+I.I_2.I(10506)+
				menu.getModel().getText(index,3)+I.I_2.I(4740)+menu.getModel().getText(index,5)+I.I_2.I(5593);
		}
		else if (
			(menu == tables.namePairs())
		) {
			return menu.getModel().getText(index,1)+I.I_2.I(10506)+
				menu.getModel().getText(index,5)+I.I_2.I(5593);
		}
		return "";
	}

	/**
	 * Unlike startUpdating, this loads nothing first and only starts reloading; the network card
	 * goes through networkView.startUpdating().
	 */
	private void startUpdatingCard(String command) {
		int index = indexOfName(command);
		if ( (index >= 0) && (index <= 6) ) {
			tables.get(index).startReloading();
		}
		else if ( I.I_2.I(4441).equalsIgnoreCase(command) ) {
			networkView.startUpdating();
		}
		else if ( I.I_2.I(4449).equalsIgnoreCase(command) ) {
			alarmsView.getAlarmTable().startReloading();
			alarmsView.getSettingsTable().startReloading();
		}
	}

	/**
	 * Each table loads rows, then chooses a default column, then updates its graph, in that order.
	 * The first IOException skips all remaining tables and the network and alarm tables.
	 */
	private void refreshAll() throws IOException {
		for (int i=0; i<=6; i++) {
			tables.get(i).loadRows();
			tables.get(i).chooseDefaultColumn();
			tables.get(i).updateGraph(graphs[i]);
		}
		networkView.getTable().loadRows();
		alarmsView.getSettingsTable().loadRows();
		alarmsView.getAlarmTable().loadRows();
	}

	/**
	 * An IOException from the first call skips the network table's interval load.
	 */
	private void loadAll() throws IOException {
		tables.loadIntervalData();
		networkView.getTable().loadIntervalData();
	}

	/**
	 * Clears the data of every view and resets the shared host-name cache; removeLogData and
	 * resetViews both come here.
	 */
	private void resetAll() {
		networkView.clear();
		hostNames.reset();
		tables.clear();
		alarmsView.getSettingsTable().clearRows();
		alarmsView.getAlarmTable().clearRows();
	}

	/**
	 * Applies the same data to the ten table views in a fixed order; a MalformedURLException from
	 * one skips the views after it.
	 */
	private void applyToAll(String data) throws MalformedURLException {
		applyTo(tables.protocols(),data);
		applyTo(tables.hosts(),data);
		applyTo(tables.hostPairs(),data);
		applyTo(tables.hostProtocols(),data);
		applyTo(tables.hostPairProtocols(),data);
		applyTo(tables.names(),data);
		applyTo(tables.namePairs(),data);
		applyTo(networkView.getTable(),data);
		applyTo(alarmsView.getSettingsTable(),data);
		applyTo(alarmsView.getAlarmTable(),data);
	}

	/**
	 * An empty or excluded value replaces the query with a fixed default. Otherwise the data is
	 * appended behind a fixed prefix, and a closing piece is added only when the existing query
	 * lacks the default part. In both cases one more fixed piece is appended last.
	 */
	private void applyTo(com.bridalix.probe.client.gui.table.TableView comp,String data) throws MalformedURLException {
		DataLocation parser = comp.getDataLocation();
		if ( A.Preconditions.isEmpty(data) || I.I_2.I(1).equals(data) ) {
			parser.setQuery(I.I_2.I(5419));
		}
		else {
			String location = I.I_2.I(8)+data;
			if ( parser.getQuery().indexOf(I.I_2.I(5419)) == -1 ) location += I.I_2.I(19);
			parser.appendQuery(location);
		}
		parser.appendQuery(I.I_2.I(21659));
	}

	// controls

	private F.CardPanel getPanel() {

		// The constructor's first getPanel() call creates the panel, so settings must already be
		// set at that point.
		if ( panel == null ) {
			panel = new F.CardPanel();
			// The background is white when standalone and blue otherwise; the header and title are
			// shown only when not standalone.
			panel.setBackground(settings.isStandalone() ? Color.white : new Color(0x0a5faf));
			panel.setTabColor(new Color(0xcfcfcf));
			panel.setFont(new Font(I.I_2.I(3191),Font.PLAIN,11));
			panel.addCardListener(this);

			if ( !settings.isStandalone() ) {
				panel.setHeaderVisible(true);
				panel.setTitle(I.I_2.I(10511));
			}
		}

		return panel;
	}

	/**
	 * Sets mode to true only when the fetched text is non-null and contains the fixed marker. Any
	 * other result, including a null fetch, sets it to false, so reloadFlag can also switch mode
	 * off.
	 */
	private void loadFlag() {
		String prefs = settings.fetch( I.I_2.I(13079)+settings.getProbeId()+I.I_2.I(19) );
		if ( (prefs != null) && (prefs.indexOf(I.I_2.I(13158)) > -1) ) {
			settings.setMode(true);
		}
		else settings.setMode(false);
	}

	private void loadLevel() {
		try {
			String level = settings.fetch( I.I_2.I(13185)+settings.getProbeId()+I.I_2.I(19) );
			// On a parse failure setLevel is skipped, so the earlier level stays.
			settings.setLevel(parseLevel(level));
		}
		catch (NumberFormatException ex) {
			System.out.println(I.I_2.I(13240));
		}
	}

	private int parseLevel(String data) {
		String level = "";
		// Takes the text between the start marker and the end marker after it. Without data or
		// either marker, level stays empty, parseInt throws NumberFormatException, and loadLevel
		// catches it without setting a level.
		int index = ( data != null ? data.indexOf(I.I_2.I(13265)) : -1 );
		if ( index > -1 ) {
			// The search for the end marker starts after the start marker, so the end marker must
			// come after it. Example: with start marker S and end marker E, the data "xS42Ey"
			// gives "42", and the method returns 42.
			int end = data.indexOf(I.I_2.I(13282),index+I.I_2.I(13265).length());
			if ( end > -1 ) level = data.substring(index+I.I_2.I(13265).length(),end);
		}
		// parseInt also rejects spaces, so the text between the markers must be digits with an
		// optional sign.
		return Integer.parseInt(level);
	}

	/**
	 * Each TableMenuItem with a target pairs its source columns with its target columns by
	 * position; for example, protocols column 1 drives hostProtocols column 3.
	 */
	private void linkActions() {
		// drill down links between the tables
		tables.protocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12235),tables.hostProtocols(),new int[] { 1 },new int[] { 3 }));
		tables.protocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12266),tables.hostPairProtocols(),new int[] { 1 },new int[] { 5 }));

		tables.hosts().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12305),tables.hostProtocols(),new int[] { 1 },new int[] { 1 }));
		tables.hosts().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12338),tables.hostPairs(),new int[] { 1 },new int[] { 1 }));
		tables.hosts().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12378),tables.hostPairs(),new int[] { 1 },new int[] { 3 }));
		tables.hosts().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12423),tables.hostPairProtocols(),new int[] { 1 },new int[] { 1 }));
		tables.hosts().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12477),tables.hostPairProtocols(),new int[] { 1 },new int[] { 3 }));

		tables.hostPairs().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12536),tables.hostPairProtocols(),new int[] { 1,3 },new int[] { 1,3 }));
		tables.hostPairs().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12577),tables.hostProtocols(),new int[] { 1 },new int[] { 1 }));
		tables.hostPairs().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12612),tables.hostProtocols(),new int[] { 3 },new int[] { 1 }));
		tables.hostPairs().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12652),tables.hostPairProtocols(),new int[] { 1 },new int[] { 1 }));
		tables.hostPairs().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12709),tables.hostPairProtocols(),new int[] { 3 },new int[] { 3 }));

		// Some items point back to their own table, such as hostProtocols column 3 to column 3.
		tables.hostProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12235),tables.hostProtocols(),new int[] { 3 },new int[] { 3 }));
		tables.hostProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12266),tables.hostPairProtocols(),new int[] { 3 },new int[] { 5 }));
		tables.hostProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12305),tables.hostProtocols(),new int[] { 1 },new int[] { 1 }));
		tables.hostProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12338),tables.hostPairs(),new int[] { 1 },new int[] { 1 }));
		tables.hostProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12378),tables.hostPairs(),new int[] { 1 },new int[] { 3 }));
		
		tables.hostPairProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12266),tables.hostPairProtocols(),new int[] { 5 },new int[] { 5 }));
		tables.hostPairProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12235),tables.hostProtocols(),new int[] { 5 },new int[] { 3 }));
		tables.hostPairProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12536),tables.hostPairProtocols(),new int[] { 1,3 },new int[] { 1,3 }));
		tables.hostPairProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12577),tables.hostProtocols(),new int[] { 1 },new int[] { 1 }));
		tables.hostPairProtocols().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12612),tables.hostProtocols(),new int[] { 3 },new int[] { 1 }));

		tables.names().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12771),tables.names(),new int[] { 4 },new int[] { 4 }));
		tables.names().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12793),tables.namePairs(),new int[] { 1 },new int[] { 1 }));
		tables.names().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(12833),tables.namePairs(),new int[] { 1 },new int[] { 5 }));

		// The three extra network-table items are added only outside mode.
		if ( !settings.isMode() ) {
			networkView.getTable().getPopupMenu()
				.add(new TableMenuItem(I.I_2.I(6347)));
			networkView.getTable().getPopupMenu()
				.add(new TableMenuItem(I.I_2.I(12878)));
			networkView.getTable().getPopupMenu()
				.add(new TableMenuItem(I.I_2.I(12913)));
		}

		// popup menu entries of the tables
		for (int i=0; i<=6; i++) {
			// Every table gets this first item, which itemChosen handles; outside mode four more
			// follow, starting with a plain MenuItem.
			tables.get(i).getPopupMenu()
				.add(new TableMenuItem(I.I_2.I(10305)));
			if ( !settings.isMode() ) {
				tables.get(i).getPopupMenu()
					.add(new MenuItem(I.I_2.I(4286)));
				tables.get(i).getPopupMenu()
					.add(new TableMenuItem(I.I_2.I(6347)));
				tables.get(i).getPopupMenu()
					.add(new TableMenuItem(I.I_2.I(12950)));
				tables.get(i).getPopupMenu()
					.add(new TableMenuItem(I.I_2.I(12988)));
			}
			tables.get(i).getPopupMenu()
				.add(new MenuItem(I.I_2.I(4286)));
			tables.get(i).getPopupMenu()
				.add(new TableMenuItem(I.I_2.I(10282)));
			tables.get(i).getPopupMenu()
				.add(new TableMenuItem(I.I_2.I(10294),keys[i]));
			// Registers this applet so that itemChosen receives the menu choices of these tables.
			tables.get(i).getPopupMenu().addMenuListener(this);

		}
		tables.network().getPopupMenu()
			.add(new MenuItem(I.I_2.I(4286)));
		tables.network().getPopupMenu()
			.add(new TableMenuItem(I.I_2.I(10294),keys[7]));
		tables.network().getPopupMenu().addMenuListener(this);
	}

	/**
	 * Pairs three fixed addresses with three applet parameters; each load fails on its own without
	 * stopping the others.
	 */
	private void loadProtocolNames() {
		loadNameTable(0x00000001L,getParameter(I.I_2.I(11054)));
		loadNameTable(0x00010800L,getParameter(I.I_2.I(11070)));
		loadNameTable(0x108000006L,getParameter(I.I_2.I(11089)));
	}

	private void loadGeneralNames() {
		try {
			NameTables.getInstance().loadGeneral(
				new DataLocation(
					getParameter(I.I_2.I(11136))
				).toURL()
			);
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	private void loadNameTable(long address,String gateway) {
		// Exceptions are printed and swallowed, so a bad parameter does not stop initialisation.
		// loadGeneralNames does the same.
		try { NameTables.getInstance().loadTable(address,new DataLocation(gateway).toURL()); }
		catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * The match ignores case, and a null name returns -1 because equalsIgnoreCase(null) is false.
	 */
	private int indexOfName(String name) {
		for (int i=0; i<names.length; i++) {
			if ( names[i].equalsIgnoreCase(name) ) return i;
		}
		return -1;
	}

	/**
	 * Any exception yields null, so callers get a null image instead of a failure.
	 */
	private Image loadImage(String image) {
		try { return ImageBank.load(image); }
		catch (Exception e) { return null; }
	}

	private void showTable(com.bridalix.probe.client.gui.table.TableView comp) {
		// Uses the view's table index as an index into names; views with an index at or past
		// names.length are ignored.
		if ( (comp != null) && (comp.getTableIndex() < names.length) ) {
			getPanel().showCard(names[comp.getTableIndex()]);
			comp.resetView(false);
		}
	}

	/**
	 * Cancels dataSource before clearing the selections, then closes the host-name cache's stream.
	 */
	private synchronized void clearSelection() {
		dataSource.cancel();
		networkView.getTable().clearSelection();
		tables.clearSelection();
		hostNames.closeStream();
	}

	/**
	 * Sets the same connected state on the network table and all seven tables.
	 */
	private synchronized void applyBackground(boolean connected) {
		networkView.getTable().setConnected(connected);
		for (int i=0; i<=6; i++) tables.get(i).setConnected(connected);
	}

	private synchronized void applyFont(boolean connected) {
		networkView.getTable().setBoldTitles(true);
		for (int i=0; i<=6; i++) tables.get(i).setBoldTitles(true);
	}

	// accessors for the helper classes of this applet

	static final F.CardPanel panelOf(TrafficApplet applet) {
		return applet.getPanel();
	}

	static final TableGraph[] graphsOf(TrafficApplet applet) {
		return applet.graphs;
	}

	static final TrafficTables tablesOf(TrafficApplet applet) {
		return applet.tables;
	}

	static final void applyFontTo(TrafficApplet applet,boolean connected) {
		applet.applyFont(connected);
	}

	static final void applyBackgroundTo(TrafficApplet applet,boolean connected) {
		applet.applyBackground(connected);
	}

	static final NetworkView networkViewOf(TrafficApplet applet) {
		return applet.networkView;
	}

	static final B.AlarmsView alarmsViewOf(TrafficApplet applet) {
		return applet.alarmsView;
	}

	static final ProbeSettings settingsOf(TrafficApplet applet) {
		return applet.settings;
	}

	static final DataCache hostNamesOf(TrafficApplet applet) {
		return applet.hostNames;
	}

	/**
	 * Returns its argument, so a caller can store the value and use it in one expression.
	 */
	static final String setPending(TrafficApplet applet,String value) {
		applet.pending = value;
		return value;
	}

	static final void resetViews(TrafficApplet applet) {
		applet.resetAll();
	}

	/**
	 * Passes the data to applyToAll, which updates the queries of all ten table views.
	 */
	static final void setSlave(TrafficApplet applet,String data) throws MalformedURLException {
		applet.applyToAll(data);
	}

	/**
	 * Re-reads the stored setting and may switch mode either way.
	 */
	static final void reloadFlag(TrafficApplet applet) {
		applet.loadFlag();
	}

	/**
	 * Re-reads the stored level; a parse failure keeps the earlier level.
	 */
	static final void reloadLevel(TrafficApplet applet) {
		applet.loadLevel();
	}

	/**
	 * Unlike run(), this lets IOException reach the caller.
	 */
	static final void refreshViews(TrafficApplet applet) throws IOException {
		applet.refreshAll();
	}

	/**
	 * Unlike run(), this also lets IOException reach the caller.
	 */
	static final void loadIntervalData(TrafficApplet applet) throws IOException {
		applet.loadAll();
	}

	/**
	 * Returns the field without creating the panel, unlike panelOf, which goes through getPanel().
	 */
	static final F.CardPanel existingPanel(TrafficApplet applet) {
		return applet.panel;
	}

	/**
	 * Starts reloading only for the named card, through startUpdatingCard.
	 */
	static final void restartUpdating(TrafficApplet applet,String command) {
		applet.startUpdatingCard(command);
	}
}
