package D;

/**
 * A repeat entry of the notifications: name, description, count per interval (seconds) and text.
 */
public class M implements Cloneable {
	int I_3 = -1;
	String Z, D, F;
	int S, A;

	// reads row id of the entries table model (columns: name, description, count, seconds, text)
	M(com.bridalix.probe.client.gui.table.TableModel model,int row) {
		I_3 = row;
		Z = model.getText(row,0);
		D = model.getText(row,1);
		S = (int)model.getValue(row,2);
		A = (int)model.getValue(row,3);
		F = model.getText(row,4);
	}

	public Object clone() {
		try { return super.clone(); }
		catch (CloneNotSupportedException e) { throw new InternalError(); }
	}
}
