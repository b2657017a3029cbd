package com.bridalix.probe.client;

import java.awt.MenuItem;

/**
 * A command chosen in the popup menu of a table.
 */
public class TableMenuEvent {
	private com.bridalix.probe.client.gui.table.TableView table;
	private MenuItem item;

	public TableMenuEvent(com.bridalix.probe.client.gui.table.TableView table,MenuItem item) {
		this.table = table;
		this.item = item;
	}

	public final com.bridalix.probe.client.gui.table.TableView getTable() { return table; }

	public final MenuItem getItem() { return item; }
}
