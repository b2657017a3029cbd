package com.bridalix.probe.client;

import com.bridalix.probe.client.gui.table.K;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * The network view: the network table above a status line that tells when it is busy.
 */
class P extends Panel {
	private static final long serialVersionUID = 1L;

	private K table;
	private Label status = new Label();

	P(Y settings,DataCache logs,K table) {
		super(new BorderLayout());
		this.table = table;
		add(table,BorderLayout.CENTER);
		add(status,BorderLayout.SOUTH);
	}

	final K F() { return table; }

	final void I(boolean busy) {
		status.setText(busy ? I.I_2.I(22120) : "");
		table.B(busy);
	}

	// card shown: update
	final void B() {
		table.A(true);
		table.z();
	}

	// updating stopped
	final void C() { table.c(); }

	// card hidden
	final void D() {
		table.A(false);
		table.c();
	}

	final void Z() { table.z(); }

	final void I() { table.E(); }
}
