package com.bridalix.probe.client;

/**
 * Receives the commands of a table's popup menu Q.
 */
public interface TableMenuListener {
	void itemChosen(TableMenuEvent event);
}
