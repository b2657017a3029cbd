package com.bridalix.probe.client;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

/**
 * The name tables. A protocol key is a path of 16-bit segments (0x108000006 is 1.2048.6); the
 * table loaded for a key names that key's level, the children of its parent path (for 0x10800 the
 * EtherTypes under link type 1). The general table names plain numbers and addresses.
 */
public class NameTables {
	private static NameTables instance = new NameTables();
	private HashMap<Long,DataCache> tables = new HashMap<Long,DataCache>();
	private DataCache general;

	public static NameTables getInstance() {
		return instance;
	}

	public final void loadTable(long key, URL url) throws IOException {
		tables.put(Long.valueOf(key >>> 16), load(url));
	}

	public final void loadGeneral(URL url) throws IOException {
		general = load(url);
	}

	/** Column type 7: the general table's name of a number, else the number. */
	public final String formatNumber(long l) {
		String s = general != null ? general.get(l) : null;
		return s != null ? s : Long.toString(l);
	}

	/** Column type 8: the general table's name of an address, else its dotted form. */
	public final String formatAddress(long l) {
		String s = general != null ? general.get(l) : null;
		return s != null ? s : (l >> 24 & 255) + "." + (l >> 16 & 255) + "." + (l >> 8 & 255) + "." + (l & 255);
	}

	/** Column types 10 and 12: the name of the key's last segment, else the dotted key. */
	public final String formatProtocol(long key) {
		DataCache table = tables.get(Long.valueOf(key >>> 16));
		String s = table != null ? table.get(key & 0xffff) : null;
		if (s != null) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		for (int shift = 48; shift >= 0; shift -= 16) {
			if ((key >>> shift) != 0 || shift == 0) {
				sb.append(sb.length() > 0 ? "." : "").append(key >>> shift & 0xffff);
			}
		}
		return sb.toString();
	}

	/** Sort order of column type 8 (TableModel pairs the names this way). */
	public final int compareAddresses(long l1, long l2) {
		return compare(l1, l2);
	}

	/** Sort order of column type 7. */
	public final int compareNumbers(long l1, long l2) {
		return compare(l1, l2);
	}

	// As DataCache.compare: by name where both have one, by number where neither has, unnamed first.
	private int compare(long l1, long l2) {
		return general != null ? general.compare(l1, l2) : l1 < l2 ? -1 : l1 > l2 ? 1 : 0;
	}

	private static DataCache load(URL url) throws IOException {
		DataCache table = new DataCache();
		table.load(url, true);
		return table;
	}
}
