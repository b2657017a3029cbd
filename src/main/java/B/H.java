package B;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.ProbeSettings;

import java.util.Vector;

/**
 * Table model of raised alarms: keeps the message record of every row (row id = message id) and
 * the texts R shows in its columns.
 */
public class H extends com.bridalix.probe.client.gui.table.TableModel {

	protected A.IntMap I_3 = new A.IntMap();
	// ids of the records read, in order
	protected Vector Z = new Vector();
	// records created since L last looked
	int fresh;

	public H(int columns,ProbeSettings probe,DataCache cache) {
		super(columns,probe,cache);
	}

	public final Q I(int row) {
		return (Q)I_3.get(row);
	}

	public synchronized void removeRow(int row) {
		super.removeRow(row);
		I_3.remove(row);
	}

	// host name of an address (unsigned 32-bit number as text), else its dotted form
	protected final String I(String address) {
		if ( A.Preconditions.isEmpty(address) ) return "";
		long value = Long.parseLong(address);
		String name = getNameResolver().get(value);
		return ( name != null ? name : formatIpAddress(value) );
	}

	protected final String I(Q msg) {
		return msg.E+I.I_2.I(22240)+msg.G;
	}

	protected final String I(String address,int port) {
		return I(address)+':'+port;
	}

	protected final String C(int level) {
		return I.I_2.I(22241+Math.max(0,Math.min(level,3)));
	}
}
