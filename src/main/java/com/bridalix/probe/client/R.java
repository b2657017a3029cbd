package com.bridalix.probe.client;

import java.awt.MenuItem;

/**
 * A command chosen in the popup menu of a table.
 */
public class R {
	private com.bridalix.probe.client.gui.table.K table;
	private MenuItem item;

	public R(com.bridalix.probe.client.gui.table.K table,MenuItem item) {
		this.table = table;
		this.item = item;
	}

	public final com.bridalix.probe.client.gui.table.K I() { return table; }

	public final MenuItem C() { return item; }
}
