package com.bridalix.probe.client.gui.table;

import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * The limit (filter) of one column of a TableModel. Modes: 0 equals, 1 contains, 2 does not contain, 3 not
 * equal, 4 above, 5 not below, 6 below, 7 not above. The text is kept in lower case; for columns
 * that TableModel compares by number the text is also read as a number (addresses and segments with S.AddressParser).
 */
public class Limit {
	private int type;
	private int mode;
	private String text = "";
	private double number;
	private boolean active;

	public Limit(int i) {
		type = i;
	}

	public final boolean isActive() {
		return active;
	}

	public final int getMode() {
		return mode;
	}

	public final String getText() {
		return text;
	}

	public final double getNumber() {
		return number;
	}

	public final void clear() {
		mode = 0;
		text = "";
		number = 0;
		active = false;
	}

	public final void setText(String s) {
		text = s != null ? s.toLowerCase() : "";
		if (type != 0 && type != 2 && (type < 7 || type > 10) && type != 13) {
			number = toNumber(text.trim());
		}
	}

	public final void setNumber(double d) {
		number = d;
	}

	public final void setActive(boolean flag) {
		active = flag;
	}

	public final void setMode(int i) {
		mode = i;
	}

	// NaN when the text does not parse: every comparison with it fails.
	private double toNumber(String s) {
		try {
			switch (type) {
				case 3:
					return ipv4(s);
				case 4:
					return S.AddressParser.parseMac(s);
				case 6:
					// aligned like TableModel's segment comparison: the first segment in the top 16 bits
					long[] segments = S.AddressParser.parseDotted(s);
					long l = 0;
					for (int i = 0; i < segments.length && i < 4; i++) {
						l |= segments[i] << (48 - 16 * i);
					}
					return l;
				case 12:
					return S.AddressParser.isValidIp(s) ? ipv4(s) : S.AddressParser.parseMac(s);
			}
			// numbers: the leading number, so that a suffix after it is ignored
			Number n = NumberFormat.getInstance().parse(s, new ParsePosition(0));
			return n != null ? n.doubleValue() : Double.NaN;
		}
		catch (IllegalArgumentException e) {
			return Double.NaN;
		}
	}

	private static long ipv4(String s) {
		short[] bytes = S.AddressParser.parseIp(s);
		if (bytes.length != 4) {
			throw new IllegalArgumentException(s);
		}
		return (long)bytes[0] << 24 | bytes[1] << 16 | bytes[2] << 8 | bytes[3];
	}
}
