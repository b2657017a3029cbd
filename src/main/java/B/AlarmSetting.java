package B;

/**
 * An alarm setting as the editor shows it, read from a row of the alarm settings table.
 */
class AlarmSetting {
	int id;
	String name, first, second, protocol, network, threshold;
	int level;

	AlarmSetting(com.bridalix.probe.client.gui.table.TableModel model,int row) {
		id = row;
		name = model.getText(row,0);
		first = model.getText(row,2);
		second = model.getText(row,3);
		protocol = model.getText(row,4);
		network = model.getText(row,5);
		threshold = String.valueOf((long)model.getValue(row,6));
		level = (int)model.getValue(row,7);
	}
}
