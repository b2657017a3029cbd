package D;

/**
 * A repeat entry of the notifications: name, description, count per interval (seconds) and text.
 */
public class RepeatEntry implements Cloneable {
	int id = -1;
	String first, second, text;
	int count, interval;

	// reads row id of the entries table model (columns: name, description, count, seconds, text)
	RepeatEntry(com.bridalix.probe.client.gui.table.TableModel model,int row) {
		id = row;
		first = model.getText(row,0);
		second = model.getText(row,1);
		count = (int)model.getValue(row,2);
		interval = (int)model.getValue(row,3);
		text = model.getText(row,4);
	}

	public Object clone() {
		try { return super.clone(); }
		catch (CloneNotSupportedException e) { throw new InternalError(); }
	}
}
