package A;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one line per call from a stream.
 */
public final class LineReader {
	private InputStream in;

	public LineReader(InputStream in) {
		this.in = in;
	}

	/**
	 * Reads the next line, without its terminator, into buf and returns its length; -1 at the end
	 * of the stream. What does not fit in buf is dropped.
	 */
	public int readLine(byte[] buf) throws IOException {
		int count = 0;
		int c = in.read();
		if ( c < 0 ) return -1;
		while ( (c >= 0) && (c != '\n') ) {
			if ( (c != '\r') && (count < buf.length) ) buf[count++] = (byte)c;
			c = in.read();
		}
		return count;
	}
}
