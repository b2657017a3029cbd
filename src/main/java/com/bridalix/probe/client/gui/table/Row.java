package com.bridalix.probe.client.gui.table;

/** One row of a TableModel: visibility, visible position, numeric cells, text cells. */
final class Row {
	boolean visible;
	int position = -1;
	double[] values;
	String[] texts;

	Row(TableModel owner) {
	}
}
