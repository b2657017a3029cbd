package B;

/**
 * An alarm setting as the editor shows it, read from a row of the alarm settings table.
 */
class N {
	int I;
	String Z, C, B, D, F, J;
	int S;

	N(com.bridalix.probe.client.gui.table.N model,int row) {
		I = row;
		Z = model.Z(row,0);
		C = model.Z(row,2);
		B = model.Z(row,3);
		D = model.Z(row,4);
		F = model.Z(row,5);
		J = String.valueOf((long)model.I(row,6));
		S = (int)model.I(row,7);
	}
}
