package S;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * <p>
 * Parses and validates addresses.
 * </p>
 * <p>
 * Further, although it is a generalized utility-class, currently it only
 * provides routines for MAC and dotted decimal-strings, which restricts its
 * usability.
 * </p>
 * 
 */
public class AddressParser 
{	
	
	
	
	/**
	 * Validates a string for a MAC-address with leniency.
	 * 
	 * @param mac the mac address to validate.
	 * @return {@code true} if the address is valid, {@code false} if not.
	 * @throws IllegalArgumentException if the address is {@code null}
	 */	
	public static final boolean isValidMac(String mac) {
		A.Preconditions.checkNotNull(I.I_2.I(9808),mac);
		try
		{
			// Integer.valueOf throws NumberFormatException, a subclass of
			// IllegalArgumentException, so bad hex digits also yield false here. The parsed value
			// is discarded.
			parseMac(mac);
			return true;
		}catch(IllegalArgumentException e)
		{
			// through
		}
		return false;
	}	
	
	/**
	 * Validates a string for IP-address with leniency.
	 * 
	 * @param ip the ip-address to validate.
	 * @return {@code true} if the address is valid, {@code false} if not.
	 * @throws IllegalArgumentException if the address is {@code null}
	 */
	public static final boolean isValidIp(String ip) {
		A.Preconditions.checkNotNull(I.I_2.I(9858),ip);
		try {
			// Exactly four values are required: three give false, and parseIp rejects a fifth.
			return parseIp(ip).length == 4 ? true : false;
		}catch(IllegalArgumentException e){
			// through			
		}
		return false;
	}
	/**	 
	 * Validates a dotted long-string.
	 * 
	 * @param ip the ip-address to validate.
	 * @return {@code true} if the array is valid, {@code false} if not.
	 * @throws IllegalArgumentException if the address is {@code null}
	 */
	public static final boolean isValidDotted(String ip) {
		A.Preconditions.checkNotNull(I.I_2.I(9924),ip);
		try {			
			// Valid means parseDotted returns without throwing; the parsed array is discarded.
			parseDotted(ip);
			return true;
		}catch(IllegalArgumentException e){}
		return false;
	}
	/**
	 * <p>
	 * Parses a String with an IPV4-address.  These are up to four bytes (<code>0..255</code>).
	 * </p>
	 * 
	 * @param string the string to parse
	 * @return the array of parsed bytes, at most four
	 * @exception IllegalArgumentException if the format of the string for the IPv4-address was wrong.
	 */
	public static final short[] parseIp(String string) {
		A.Preconditions.checkNotNull(I.I_2.I(9877)+string,string);
		
		int len = 0;

		try {
			short result[] = new short[4];
			string = string.trim();
			StringTokenizer tok = new StringTokenizer(string, I.I_2.I(2830));
		
			// i counts stored values and len counts passes. Since a failing token throws, both end
			// equal, at most 4; an empty string yields a zero-length array and a fifth token throws.
			for (int i = 0; tok.hasMoreElements() && i < 4 ; len++) {
				int val = Integer.parseInt(tok.nextToken());

				if (isByte(val)) {
					result[i++] = (short) val;
				} else {
					throw new NumberFormatException();
				}
			}
			if (tok.hasMoreElements()) throw new NumberFormatException();

			// copy to the number of parsed values
			short value[] = new short[len];
			for (int i = 0; i < len; i++) 
				value[i] = result[i];

			// done
			return value;
		} catch (NumberFormatException e) {
			// Both parse failures surface as IllegalArgumentException with the trimmed input
			// appended.
			throw new IllegalArgumentException(I.I_2.I(9903) + string);
		} catch (NoSuchElementException e) {
			throw new IllegalArgumentException(I.I_2.I(9903) + string);
		}
    }
	/**
	 * Parses dotted longs and returns an array.
	 * 
	 * @param string the string to parse
	 * @return the array of longs
	 * @throws IllegalArgumentException if the string is in the wrong format.
	 * @see #parseDotted(String, boolean)
	 */
	public static final long[] parseDotted(String string) {
		return parseDotted(string,false);
	}
	/**
	 * Parses dot-delimited strings into arrays of longs in the range <code>0..65535</code>.
	 * Optionally, a leading and a trailing dot are deleted prior to processing the result. 
	 *   
	 * 
	 * @param string the string to parse
	 * @param exceptionOnWrongQualif whether to strip a leading and a trailing dot first
	 * @return the array of longs
	 * @throws IllegalArgumentException if the string is in the wrong format.
	 */
	public static final long[] parseDotted(String string, boolean exceptionOnWrongQualif) {
		A.Preconditions.checkNotNull(I.I_2.I(9941),string);
		
		// strip a leading and a trailing dot
		if(exceptionOnWrongQualif) {
			// Ends are stripped only when the flag is true; parseDotted(String) passes false, so it keeps them.
			string = stripEnds(string);
		}

		int len = 0;

	
		A.FieldReader tok = new A.FieldReader('.');
		tok.load(string.getBytes(),0,string.length());	
		// results
		long value[] = new long[tok.countFields()];

		while (tok.hasNext()) {
			try {
				// check values
				long v = Long.parseLong(tok.nextText());
				// Each value must lie in 0..65535; a negative number or 65536 is rejected.
				if (v < 0) {
					throw new IllegalArgumentException(I.I_2.I(9977) + string);			
				} 	
				// check format
				if (v > 65535) {
					throw new IllegalArgumentException(I.I_2.I(9977) + string);			
				}
				// add
				value[len++] = v;				
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException(I.I_2.I(9977) + string);			
			}
	    }
		// done
		return value;
    }
	
	/**
	 * <p>
	 * Parses a MAC-address of six hex-bytes and returns its long-value.
	 * </p>
	 * @param address the string with the address in hex-format
	 * @return the address as long.
	 * @exception IllegalArgumentException if the format was wrong
	 */
	public static final long parseMac(String address) {
		A.Preconditions.checkNotNull(I.I_2.I(9828)+address,address);
		return toLong(parseMacBytes(address.trim()), 0, 6);
    }
	
	private static String stripEnds(String string) {
		// remove a leading and a trailing dot
		if(string.charAt(0) == '.') {
			string = string.substring(1);
		}
		if(string.charAt(string.length()-1) == '.') {
			string = string.substring(0,string.length()-1);
		}
		return string;
	}
	private static boolean isByte(int value) {
		if (value >= 0 && value <= 255) {
			return true;
		}
		return false;
	}
	
	private static short[] parseMacBytes(String address) {
		short value[] = new short[6];

		address = address.trim();
		StringTokenizer st = new StringTokenizer(address, I.I_2.I(2277));

		// Exactly six tokens are required; five or seven are rejected before any is parsed.
		if (!(st.countTokens() == 6)) {
			throw new IllegalArgumentException(I.I_2.I(5768) + address);
		}

		for (int i = 0; i < 6; i++) {
			// Hex parsing accepts a sign, so "-1" parses and is caught by the range check. "FF"
			// gives 255, while "100" (256) is rejected.
			int val = Integer.valueOf(st.nextToken(), 16).intValue();
			// check range
		    if(val < 0 || val > 255) 
		        throw new java.lang.NumberFormatException(I.I_2.I(5768) + address);
			//cast under this condition
			value[i] = (short) val;
		}
		return value;
	}
	/**
	 * Packs bytes big-endian from startpos; a null array, or a len other than 1, 2, 3, 4 or 6,
	 * gives 0. Six bytes 00 1A 2B 3C 4D 5E give 0x001A2B3C4D5E.
	 */
	private static long toLong(short[] address, int startpos, int len) {
		if (address == null) 
			return 0;

		long value = 0;
		switch (len) {
		case 1:
			value = address[startpos] & 0xFF;
			break;
		case 2:
			value = (address[startpos] & 0xFF) << 8 | address[startpos + 1] & 0xFF;
			break;
		case 3:
			value = 
				(address[startpos] & 0xFF) << 16 | 
						(address[startpos + 1] & 0xFF) << 8 |
						address[startpos + 2] & 0xFF;
			break;			
		// The long masks keep the top byte out of the int sign bit: 0xFF << 24 as an int is
		// negative and would widen to a negative long.
		case 4:
			value = 
				(address[startpos] & 0xFFL) << 24 | 
						(address[startpos + 1] & 0xFFL) << 16 |
						(address[startpos + 2] & 0xFFL) << 8 | 
						address[startpos + 3] & 0xFFL;
			break;			
		// Shifts of 32 and 40 need long operands, because an int shift count wraps modulo 32.
		case 6:
			value = 
				(address[startpos] & 0xFFL) << 40 | 
						(address[startpos + 1] & 0xFFL) << 32 |
						(address[startpos + 2] & 0xFFL) << 24 |
						(address[startpos + 3] & 0xFFL) << 16 |
						(address[startpos + 4] & 0xFFL) << 8 |
						address[startpos + 5] & 0xFFL;
			break;
		}
		return value;
	}
}
