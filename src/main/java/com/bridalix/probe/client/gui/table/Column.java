package com.bridalix.probe.client.gui.table;

/**
 * A column of a TableModel: type, title, width, alignment, sort marker, sum and max caches and the source
 * column whose value types 7 to 10 and 12 format (-1: the column itself).
 */
public class Column {
	private int type;
	private String title = "";
	private double width = 100.0;
	private int alignment;
	private boolean footer;
	private int sortMarker = 2;
	private boolean orderBroken;
	private boolean sumStale = true;
	private long sum;
	private boolean maxStale = true;
	private double max;
	private int source = -1;

	public Column(int i) {
	}

	public final double getWidth() {
		return width;
	}

	public final String getTitle() {
		return title;
	}

	// java.awt.Label alignment: 0 left, 1 centre, 2 right
	public final int getAlignment() {
		return alignment;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int i) {
		type = i;
	}

	public final void setTitle(String s) {
		title = s;
	}

	public final void setWidth(double d) {
		width = d;
	}

	public final void setAlignment(int i) {
		alignment = i;
	}

	/** Masked: TableModel would show I.I_2.I(2340) and leave the column out of footer and export; no caller masks one. */
	public final boolean isMasked() {
		return false;
	}

	/** The footer shows the column total only when this is set. */
	public final boolean isTotalShown() {
		return footer;
	}

	public final void setTotalShown(boolean flag) {
		footer = flag;
	}

	public final void setSumStale(boolean flag) {
		sumStale = flag;
	}

	public final boolean isSumStale() {
		return sumStale;
	}

	public final void setSum(long l) {
		sum = l;
	}

	public final long getSum() {
		return sum;
	}

	public final void setMaxStale(boolean flag) {
		maxStale = flag;
	}

	public final boolean isMaxStale() {
		return maxStale;
	}

	public final void setMax(double d) {
		max = d;
	}

	public final double getMax() {
		return max;
	}

	/** 0 ascending, 1 descending, 2 not sorted. */
	public final int getSortMarker() {
		return sortMarker;
	}

	public final void setSortMarker(int i) {
		sortMarker = i;
	}

	public final boolean isOrderBroken() {
		return orderBroken;
	}

	public final void setOrderBroken(boolean flag) {
		orderBroken = flag;
	}

	public final boolean isSorted() {
		return sortMarker != 2;
	}

	/** Compare mode: 0 text, 1 number, 2 through NameTables or the name resolver (types 7, 8, 9). */
	public final int getCompareMode() {
		if (type >= 7 && type <= 9) {
			return 2;
		}
		return type == 0 || type == 10 || type == 13 ? 0 : 1;
	}

	public final int getSourceColumn() {
		return source;
	}

	public final void setSourceColumn(int i) {
		source = i;
	}
}
