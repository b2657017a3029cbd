package com.bridalix.probe.client.gui.table;

/**
 * Listener of a table's events, registered with K.I(P).
 */
public interface TableListener {
	void handleTableEvent(TableEvent event);
}
