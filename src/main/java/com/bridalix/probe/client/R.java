package com.bridalix.probe.client;

import java.awt.MenuItem;

/**
 * A command chosen in the popup menu of a table.
 */
public class R {
	private com.bridalix.probe.client.gui.table.TableView table;
	private MenuItem item;

	public R(com.bridalix.probe.client.gui.table.TableView table,MenuItem item) {
		this.table = table;
		this.item = item;
	}

	public final com.bridalix.probe.client.gui.table.TableView I() { return table; }

	public final MenuItem C() { return item; }
}
