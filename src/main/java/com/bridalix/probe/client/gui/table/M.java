package com.bridalix.probe.client.gui.table;

/** One row of an N: visibility, visible position, numeric cells, text cells. */
final class M {
	boolean I;
	int Z = -1;
	double[] B;
	String[] C;

	M(N owner) {
	}
}
