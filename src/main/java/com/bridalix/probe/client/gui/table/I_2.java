package com.bridalix.probe.client.gui.table;

/**
 * A column of an N: type, title, width, alignment, sort marker, sum and max caches and the source
 * column whose value types 7 to 10 and 12 format (-1: the column itself).
 */
public class I_2 {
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

	public I_2(int i) {
	}

	public final double I() {
		return width;
	}

	public final String Z() {
		return title;
	}

	// java.awt.Label alignment: 0 left, 1 centre, 2 right
	public final int C() {
		return alignment;
	}

	public final int D() {
		return type;
	}

	public final void C(int i) {
		type = i;
	}

	public final void I(String s) {
		title = s;
	}

	public final void I(double d) {
		width = d;
	}

	public final void Z(int i) {
		alignment = i;
	}

	/** Masked: N would show I.I_2.I(2340) and leave the column out of footer and export; no caller masks one. */
	public final boolean J() {
		return false;
	}

	/** The footer shows the column total only when this is set. */
	public final boolean A() {
		return footer;
	}

	public final void C(boolean flag) {
		footer = flag;
	}

	public final void J(boolean flag) {
		sumStale = flag;
	}

	public final boolean R() {
		return sumStale;
	}

	public final void I(long l) {
		sum = l;
	}

	public final long Q() {
		return sum;
	}

	public final void S(boolean flag) {
		maxStale = flag;
	}

	public final boolean U() {
		return maxStale;
	}

	public final void Z(double d) {
		max = d;
	}

	public final double T() {
		return max;
	}

	/** 0 ascending, 1 descending, 2 not sorted. */
	public final int H() {
		return sortMarker;
	}

	public final void D(int i) {
		sortMarker = i;
	}

	public final boolean K() {
		return orderBroken;
	}

	public final void D(boolean flag) {
		orderBroken = flag;
	}

	public final boolean L() {
		return sortMarker != 2;
	}

	/** Compare mode: 0 text, 1 number, 2 through W or the name resolver (types 7, 8, 9). */
	public final int V() {
		if (type >= 7 && type <= 9) {
			return 2;
		}
		return type == 0 || type == 10 || type == 13 ? 0 : 1;
	}

	public final int P() {
		return source;
	}

	public final void B(int i) {
		source = i;
	}
}
