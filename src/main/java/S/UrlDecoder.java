package S;

import java.io.UnsupportedEncodingException;

/**
 * A utility-class for decoding strings that have been
 * encoded with the
 * <code>application/x-www-form-urlencoded</code>
 * MIME content-type.
 * 
 * Client-code may specify the character-set used in decoding such strings.
 * 
 */
public class UrlDecoder {	
	
	/**
	 * Decodes a name or value in an {@code application/x-www-form-urlencoded}
	 * string using the default encoding.  Use of this method is discouraged in favor of
	 * decode(String,String) with the explicit encoding.
	 * 
	 * @param s the string to be decoded at the given encoding
	 * @return the decoded string, or <code>null</code> if the default encoding is not supported
	 */
	public static final String decode(final String s) {
		try	{
			return UrlDecoder.decode(s,I.I_2.I(16017));	
		}
		catch(UnsupportedEncodingException ex)
		{
			// An unsupported encoding is printed, and null is returned instead of throwing.
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Decodes a name or value in an {@code application/x-www-form-urlencoded}
	 * string using the underlying character-encoding system.
	 * @param s the string to be decoded
	 * @param encoding the name of the encoding to use for the decode.
	 * @return the decoded string
	 * @throws IllegalArgumentException if the string is null, the encoding is null or empty,
	 * or the string contains an '%' character but is not followed by two hexadecimal digits.
	 * @throws UnsupportedEncodingException if the encoding scheme is not supported
	 */
	public static final String decode(final String s, String encoding) throws UnsupportedEncodingException {
		// var   
		boolean sawEncodedStrings = false;

		// check params
		if(s == null) throw new IllegalArgumentException(I.I_2.I(16022));
		// An encoding of only whitespace counts as empty.
		if(encoding == null || encoding.trim().equals("")) throw new IllegalArgumentException(I.I_2.I(16047));

		// pre-compute array-size
		int size = s.length();
		StringBuffer sb = new StringBuffer();
		// decode
		for(int i=0;i<size;) {
			// extract char
			char c = s.charAt(i);			
			// Consecutive %XX groups are gathered into one byte array and decoded together, so a
			// character spread over several bytes is rebuilt whole. The array holds at most (size
			// - i) / 3 bytes, e.g. 2 for "%41%42" at i = 0. A '%' with fewer than two characters
			// after it is rejected.
			switch(c) {	
				// replace the currently parsed char and inc counter
				case '+':
					sb.append(' ');
					i++;
					// '+' becomes a space and counts as decoding, so the built copy is returned.
					sawEncodedStrings = true;
					break;
				// replace encoded pieces
				case '%':
					// retrieve all potential bytes
					try {						
						// description of val is a single byte
						byte[] val = new byte[(size - i) / 3];						
						// used as size of description
						int pos = 0;
						// try to extract bytes
						while(i + 2 < size && c == '%') {
							// substring at % + 1 and from there 2 characters, e.g. %FF
							val[pos++] = (byte)Integer.parseInt(s.substring(i + 1, i + 3),16);
							// move past the three characters
							i += 3;
							// reset current position char (cautious !)
							if(i < size) c = s.charAt(i);
						}						
						// just in case, check if we really had an encoded value at all
						if(i < size && c == '%') throw new IllegalArgumentException(I.I_2.I(16080));
						// add as string
						sb.append(new String(val,0,pos,encoding));
						// remember this happened
						sawEncodedStrings = true;
					}
					catch(NumberFormatException ex)
					{
						// A non-hex pair such as "%G1" is reported as IllegalArgumentException
						// with the parse message attached.
						throw new IllegalArgumentException(I.I_2.I(16131) + ex.getMessage());
					}
					break;
				// anything else gets directly copied
				default:
					// Other characters are copied as they are; if no '+' or '%' appeared, the
					// original s is returned rather than the copy.
					sb.append(c);
					i++;
			}						
		}		
		// actually return any conversions
		return sawEncodedStrings ? sb.toString() : s;
	}	
}
