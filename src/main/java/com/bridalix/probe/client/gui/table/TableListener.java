package com.bridalix.probe.client.gui.table;

/**
 * Listener of a table's events, registered with TableView.addTableListener(TableListener).
 */
public interface TableListener {
	void handleTableEvent(TableEvent event);
}
