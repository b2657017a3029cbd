package B;

/**
 * A raised alarm (message) as AlarmTableModel reads it. sampleTimes holds the '|' separated sample times (ms), sampleValues the
 * sample values; the last time is the time of the message.
 */
class AlarmMessage {
	int id;
	String address;
	int port;
	long B_3, D, F;
	int J;
	double value, A;
	String E, G;
	int H;
	String K;
	int level, M;
	boolean N;
	String sampleTimes;
	int P;
	String sampleValues;

	private final MessageTableModel owner;

	AlarmMessage(MessageTableModel owner) {
		this.owner = owner;
		owner.fresh++;
	}

	// the record of the table's columns: id, time, count, address, message, address and port,
	// description, value, level
	final String toRecord(char delimiter) {
		int last = sampleTimes.lastIndexOf('|');
		return id+""+delimiter+sampleTimes.substring(last+1)+delimiter+P+delimiter+clean(address,delimiter)+delimiter
			+clean(E,delimiter)+delimiter+clean(address+':'+port,delimiter)+delimiter+clean(K,delimiter)+delimiter
			+value+delimiter+clean(owner.getLevelName(level),delimiter);
	}

	private static String clean(String s,char delimiter) {
		return s.replace(delimiter,' ');
	}
}
