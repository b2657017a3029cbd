package com.bridalix.chart;

/**
 * A sample chosen on a chart line: its time and value, its index in the line's data, and the
 * column and row (-1: the sum over the rows) the line draws.
 */
public class ChartSample {
	private final long time;
	private final double value;
	private final int index;
	private final int column;
	private final int row;

	public ChartSample(long time,double value,int index,int column,int row) {
		this.time = time;
		this.value = value;
		this.index = index;
		this.column = column;
		this.row = row;
	}

	public long getTime() { return time; }

	public double getValue() { return value; }

	public int getIndex() { return index; }

	public int getColumn() { return column; }

	public int getRow() { return row; }
}
