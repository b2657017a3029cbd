package com.bridalix.probe.client;

import com.bridalix.probe.client.gui.table.TableView;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * The network view: the network table above a status line that tells when it is busy.
 */
class NetworkView extends Panel {
	private static final long serialVersionUID = 1L;

	private TableView table;
	private Label status = new Label();

	NetworkView(ProbeSettings settings,DataCache logs,TableView table) {
		super(new BorderLayout());
		this.table = table;
		add(table,BorderLayout.CENTER);
		add(status,BorderLayout.SOUTH);
	}

	final TableView getTable() { return table; }

	final void setBusy(boolean busy) {
		status.setText(busy ? I.I_2.I(22120) : "");
		table.setBoldTitles(busy);
	}

	// card shown: update
	final void activate() {
		table.setActive(true);
		table.startReloading();
	}

	// updating stopped
	final void stopUpdating() { table.stopReloading(); }

	// card hidden
	final void deactivate() {
		table.setActive(false);
		table.stopReloading();
	}

	final void startUpdating() { table.startReloading(); }

	final void clear() { table.clearRows(); }
}
