package com.bridalix.probe.client;

/**
 * Receives the commands of a table's popup menu TableMenu.
 */
public interface TableMenuListener {
	void itemChosen(TableMenuEvent event);
}
