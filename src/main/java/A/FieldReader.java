package A;

/**
 * Splits a record into fields at one separator character and walks them with a cursor. Empty
 * fields count; a record with no separator has one field.
 */
public final class FieldReader {
	private char separator;
	private String text = "";
	private int cursor;

	public FieldReader(char separator) {
		this.separator = separator;
	}

	public FieldReader(String text,char separator) {
		this(separator);
		this.text = text;
	}

	public FieldReader(byte[] data,int length,char separator) {
		this(separator);
		load(data,0,length);
	}

	// loads a new record and resets the cursor
	public void load(byte[] buf,int off,int len) {
		text = new String(buf,off,len);
		cursor = 0;
	}

	public int countFields() {
		int count = 1;
		for (int i=0; i<text.length(); i++) {
			if ( text.charAt(i) == separator ) count++;
		}
		return count;
	}

	// the rest of the record from the cursor, separators included
	public String readRest(int n) {
		String rest = ( cursor <= text.length() ? text.substring(cursor) : "" );
		cursor = text.length()+1;
		return rest;
	}

	public boolean hasNext() {
		return cursor <= text.length();
	}

	public boolean isNextEmpty() {
		return hasNext() && ( (cursor == text.length()) || (text.charAt(cursor) == separator) );
	}

	public void skip() {
		nextText();
	}

	public void skip(int n) {
		for (int i=0; i<n; i++) skip();
	}

	public long skipEmpty(long dflt) {
		skip();
		return dflt;
	}

	public long nextLong() {
		return Long.parseLong(nextText().trim());
	}

	public double nextDouble() {
		return Double.parseDouble(nextText().trim());
	}

	public String nextText() {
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
