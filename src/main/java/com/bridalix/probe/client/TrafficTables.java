package com.bridalix.probe.client;

import com.bridalix.probe.client.gui.table.TableModel;

import java.applet.AppletContext;
import java.io.IOException;

/**
 * The seven traffic tables (component index 0 to 6) and the network table (7).
 */
class TrafficTables {
	/**
	 * Column types of each table: a host (9) or protocol (10) column shows the address or key of
	 * the column after it, its source.
	 */
	private static final int[][] TYPES = {
		{ 1,10,6,1,5 },
		{ 1,9,3,4,1,5 },
		{ 1,9,3,9,3,1,5 },
		{ 1,9,3,10,6,1,5 },
		{ 1,9,3,9,3,10,6,1,5 },
		{ 1,0,1,5,0 },
		{ 1,0,1,5,2,0 },
		{ 1,0,3,1,1,5 }
	};
	// rank 22100, protocol 22101, key 22102, packets 22103, bytes 22104, host 22105, address 22106,
	// MAC 22107, host A/B 22108/22110, address A/B 22109/22111, name 22112, group 22113,
	// name A/B 22114/22115, last seen 22116, network 22117, hosts 22118
	private static final int[][] TITLES = {
		{ 22100,22101,22102,22103,22104 },
		{ 22100,22105,22106,22107,22103,22104 },
		{ 22100,22108,22109,22110,22111,22103,22104 },
		{ 22100,22105,22106,22101,22102,22103,22104 },
		{ 22100,22108,22109,22110,22111,22101,22102,22103,22104 },
		{ 22100,22112,22103,22104,22113 },
		{ 22100,22114,22103,22104,22116,22115 },
		{ 22100,22117,22106,22118,22103,22104 }
	};
	// width of a column by its type
	private static final int[] WIDTHS = { 150,70,130,95,110,80,80,0,0,120,100 };

	private TrafficTable[] tables = new TrafficTable[TYPES.length];

	TrafficTables(ProbeSettings settings,DataCache logs) {
		for (int i=0; i<tables.length; i++) {
			tables[i] = new TrafficTable(new TableModel(TYPES[i].length,settings,logs),i);
		}
	}

	final TrafficTable get(int index) { return tables[index]; }

	final TrafficTable protocols() { return tables[0]; }
	final TrafficTable hosts() { return tables[1]; }
	final TrafficTable hostPairs() { return tables[2]; }
	final TrafficTable hostProtocols() { return tables[3]; }
	final TrafficTable hostPairProtocols() { return tables[4]; }
	final TrafficTable names() { return tables[5]; }
	final TrafficTable namePairs() { return tables[6]; }

	final TrafficTable network() { return tables[7]; }

	// columns: type, title, width, numbers to the right, source, totals; sorted by rank
	final void setUpColumns() {
		for (int t=0; t<tables.length; t++) {
			for (int c=0; c<TYPES[t].length; c++) {
				int type = TYPES[t][c];
				com.bridalix.probe.client.gui.table.Column column = tables[t].getColumn(c);
				column.setType(type);
				column.setTitle(I.I_2.I(TITLES[t][c]));
				column.setWidth((double)(c == 0 ? 50 : WIDTHS[type]));
				if ( (type == 1) || (type == 5) ) column.setAlignment(2);
				if ( (type == 9) || (type == 10) ) column.setSourceColumn(c+1);
				column.setTotalShown((c == 1) || ((c > 0) && ((type == 1) || (type == 5))));
			}
			tables[t].sortByColumn(0);
		}
	}

	final void setAppletContext(AppletContext context) {
		for (int i=0; i<tables.length; i++) tables[i].setAppletContext(context);
	}

	// interval data of the seven tables
	final void loadIntervalData() throws IOException {
		for (int i=0; i<7; i++) tables[i].loadIntervalData();
	}

	final void clear() {
		for (int i=0; i<7; i++) tables[i].clearRows();
	}

	// no selected row, no limits
	final void clearSelection() {
		for (int i=0; i<7; i++) {
			tables[i].clearSelection();
			tables[i].setLimitActive(-1,false);
		}
	}
}
