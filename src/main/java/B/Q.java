package B;

/**
 * A raised alarm (message) as R reads it. O holds the '|' separated sample times (ms), Q the
 * sample values; the last time is the time of the message.
 */
class Q {
	int I;
	String Z;
	int C;
	long B_3, D, F;
	int J;
	double S, A;
	String E, G;
	int H;
	String K;
	int L, M;
	boolean N;
	String O;
	int P;
	String Q;

	private final H owner;

	Q(H owner) {
		this.owner = owner;
		owner.fresh++;
	}

	// the record of the table's columns: id, time, count, address, message, address and port,
	// description, value, level
	final String I(char delimiter) {
		int last = O.lastIndexOf('|');
		return I+""+delimiter+O.substring(last+1)+delimiter+P+delimiter+clean(Z,delimiter)+delimiter
			+clean(E,delimiter)+delimiter+clean(Z+':'+C,delimiter)+delimiter+clean(K,delimiter)+delimiter
			+S+delimiter+clean(owner.C(L),delimiter);
	}

	private static String clean(String s,char delimiter) {
		return s.replace(delimiter,' ');
	}
}
