package B;

/**
 * An alarm setting as the editor shows it, read from a row of the alarm settings table.
 */
class N {
	int I;
	String Z, C, B, D, F, J;
	int S;

	N(com.bridalix.probe.client.gui.table.TableModel model,int row) {
		I = row;
		Z = model.getText(row,0);
		C = model.getText(row,2);
		B = model.getText(row,3);
		D = model.getText(row,4);
		F = model.getText(row,5);
		J = String.valueOf((long)model.getValue(row,6));
		S = (int)model.getValue(row,7);
	}
}
