package com.bridalix.probe.client.gui.table;

/**
 * Event of a table TableView. Types: 0 cell selected with the pointer (or selection cleared), 2 cell
 * selected with a key, 3 sorted, 4 data loaded, 5 limit text set, 6 limit switched, 7 limits
 * copied by a drill-down, 10 rows cleared, 11 pointer over a row (row id, or -1).
 */
public class TableEvent {
	private TableView source;
	private int type;
	private int column;
	private int row;
	private Object data;

	public TableEvent(TableView source,int type,int column,int row,Object data) {
		this.source = source;
		this.type = type;
		this.column = column;
		this.row = row;
		this.data = data;
	}

	public final TableView getTable() { return source; }

	public final int getType() { return type; }

	// column index, -1 for none
	public final int getColumn() { return column; }

	// the input event that caused it, null when the program did
	public final Object getInputEvent() { return data; }

	// row id, -1 for none
	public final int getRowId() { return row; }
}
