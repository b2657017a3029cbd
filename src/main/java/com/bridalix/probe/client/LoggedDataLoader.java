package com.bridalix.probe.client;

import com.bridalix.probe.client.gui.table.TableView;
import com.bridalix.probe.client.gui.table.TableModel;

/**
 * Loads the ten logged-data queries of updateData into the ten data components, on a thread of
 * its own.
 */
class LoggedDataLoader implements Runnable {
	private final TrafficApplet applet;
	private ChannelInfo log;
	private volatile Thread loader;

	LoggedDataLoader(TrafficApplet applet) {
		this.applet = applet;
	}

	public synchronized void set(ChannelInfo log) {
		cancel();
		this.log = log;
		loader = new Thread(this);
		loader.start();
	}

	// cancels a running load; the tables look live again
	synchronized void cancel() {
		if ( loader != null ) loader.interrupt();
		loader = null;
		TrafficApplet.applyBackgroundTo(applet,true);
	}

	public void run() {
		Thread self = Thread.currentThread();
		TrafficTables tables = TrafficApplet.tablesOf(applet);
		B.AlarmsView tabs = TrafficApplet.alarmsViewOf(applet);
		// the order of applyToAll
		TableView[] comps = {
			tables.protocols(),tables.hosts(),tables.hostPairs(),tables.hostProtocols(),tables.hostPairProtocols(),tables.names(),tables.namePairs(),
			TrafficApplet.networkViewOf(applet).getTable(),tabs.getSettingsTable(),tabs.getAlarmTable()
		};
		String[] queries = {
			log.status,log.path,log.name,log.description,log.unit,
			log.format,log.source,log.host,log.label,log.value
		};
		// logged data replaces the live data: live updating stops and the tables show it greyed
		applet.stopUpdating();
		TrafficApplet.applyBackgroundTo(applet,false);
		for (int i=0; i<comps.length; i++) {
			String reply = TrafficApplet.settingsOf(applet).fetch(queries[i]);
			if ( loader != self ) return;
			if ( reply == null ) continue;
			TableModel model = comps[i].getModel();
			for (String line : reply.split("\r?\n")) {
				if ( line.length() > 0 ) model.readRecord(new A.FieldReader(line,model.getDelimiter()));
			}
			comps[i].repaint();
		}
	}
}
