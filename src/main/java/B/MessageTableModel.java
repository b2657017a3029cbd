package B;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.ProbeSettings;

import java.util.Vector;

/**
 * Table model of raised alarms: keeps the message record of every row (row id = message id) and
 * the texts AlarmTableModel shows in its columns.
 */
public class MessageTableModel extends com.bridalix.probe.client.gui.table.TableModel {

	protected A.IntMap messages = new A.IntMap();
	// ids of the records read, in order
	protected Vector messageIds = new Vector();
	// records created since AlarmsView last looked
	int fresh;

	public MessageTableModel(int columns,ProbeSettings probe,DataCache cache) {
		super(columns,probe,cache);
	}

	public final AlarmMessage getMessage(int row) {
		return (AlarmMessage)messages.get(row);
	}

	public synchronized void removeRow(int row) {
		super.removeRow(row);
		messages.remove(row);
	}

	// host name of an address (unsigned 32-bit number as text), else its dotted form
	protected final String formatHost(String address) {
		if ( A.Preconditions.isEmpty(address) ) return "";
		long value = Long.parseLong(address);
		String name = getNameResolver().get(value);
		return ( name != null ? name : formatIpAddress(value) );
	}

	protected final String formatMessage(AlarmMessage msg) {
		return msg.E+I.I_2.I(22240)+msg.G;
	}

	protected final String formatHostAndPort(String address,int port) {
		return formatHost(address)+':'+port;
	}

	protected final String getLevelName(int level) {
		return I.I_2.I(22241+Math.max(0,Math.min(level,3)));
	}
}
