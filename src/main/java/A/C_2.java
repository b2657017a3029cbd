package A;

/**
 * Splits a record into fields at one separator character and walks them with a cursor. Empty
 * fields count; a record with no separator has one field.
 */
public final class C_2 {
	private char separator;
	private String text = "";
	private int cursor;

	public C_2(char separator) {
		this.separator = separator;
	}

	public C_2(String text,char separator) {
		this(separator);
		this.text = text;
	}

	public C_2(byte[] data,int length,char separator) {
		this(separator);
		I(data,0,length);
	}

	// loads a new record and resets the cursor
	public void I(byte[] buf,int off,int len) {
		text = new String(buf,off,len);
		cursor = 0;
	}

	public int Z() {
		int count = 1;
		for (int i=0; i<text.length(); i++) {
			if ( text.charAt(i) == separator ) count++;
		}
		return count;
	}

	// the rest of the record from the cursor, separators included
	public String Z(int n) {
		String rest = ( cursor <= text.length() ? text.substring(cursor) : "" );
		cursor = text.length()+1;
		return rest;
	}

	public boolean C() {
		return cursor <= text.length();
	}

	public boolean B() {
		return C() && ( (cursor == text.length()) || (text.charAt(cursor) == separator) );
	}

	public void D() {
		A();
	}

	public void I(int n) {
		for (int i=0; i<n; i++) D();
	}

	public long I(long dflt) {
		D();
		return dflt;
	}

	public long F() {
		return Long.parseLong(A().trim());
	}

	public double S() {
		return Double.parseDouble(A().trim());
	}

	public String A() {
		int end = text.indexOf(separator,cursor);
		if ( end < 0 ) end = text.length();
		String field = text.substring(cursor,end);
		cursor = end+1;
		return field;
	}

	public String toString() {
		return text;
	}
}
