/*
 * Loads every table of TrafficTables from stubs.ProbeServer and checks how index, row loading,
 * interval sampling, drill-down from hosts into host protocols, clearing the selection and
 * clearing the rows work together. Table indexes 0 to 6 take the paths in SPECS, and the network
 * table, index 7, is loaded on its own.
 */
package com.bridalix.probe.client;

import static org.junit.Assert.*;

import com.bridalix.probe.client.gui.table.TableModel;
import com.sun.net.httpserver.HttpServer;

import java.awt.event.KeyEvent;
import java.net.URL;

import org.junit.Test;

public class TrafficTablesTest {
	/**
	 * Data paths in the order of the table indexes 0 to 6.
	 */
	private static final String[] SPECS = {
		"data/protocols","data/hosts","data/pairs","data/hostprotocols","data/pairprotocols","data/names","data/namepairs"
	};

	@Test
	public void tablesLoadFromTheProbeAndDrillDown() throws Exception {
		HttpServer server = stubs.ProbeServer.start(0);
		try {
			DataLocation.setBase(new URL("http://127.0.0.1:"+server.getAddress().getPort()+"/"));
			TrafficTables tables = new TrafficTables(new ProbeSettings(true),new DataCache());
			tables.setUpColumns();
			for (int i=0; i<7; i++) {
				assertEquals(i,tables.get(i).getTableIndex());
				tables.get(i).setDataLocation(SPECS[i]);
				tables.get(i).loadRows();
				assertTrue(SPECS[i],tables.get(i).getModel().getRowCount() > 0);
			}
			assertEquals(7,tables.network().getTableIndex());
			tables.network().setDataLocation("data/networks");
			tables.network().loadRows();
			assertTrue(tables.network().getModel().getRowCount() > 0);
			// One call loads samples for the tables; protocols gets the server's five.
			tables.loadIntervalData();
			assertEquals(5,tables.protocols().getModel().interval().size());

			// hosts: sorted by rank, the first row is alpha; its name comes with the record
			TrafficTable hosts = tables.hosts(), hostProtocols = tables.hostProtocols();
			assertEquals("alpha",hosts.getModel().getText(hosts.getModel().getRowId(0),1));
			hosts.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,11));
			// The down-arrow press leaves hosts' first row, alpha, selected, as the drill-down
			// below shows.
			hosts.keyPressed(new KeyEvent(hosts,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
			// Column 1 of the selected host becomes a limit on column 1 of hostProtocols: all four
			// rows stay loaded, but only alpha's two are visible.
			hostProtocols.drillDown(hosts,new int[] { 1 },new int[] { 1 });
			TableModel target = hostProtocols.getModel();
			assertEquals(4,target.getRowCount());
			assertEquals(2,target.getVisibleRowCount());
			for (int p=0; p<target.getVisibleRowCount(); p++) assertEquals("alpha",target.getText(target.getRowId(p),1));

			// Clearing the selection also lifts the drill-down limit, so all four rows show again.
			tables.clearSelection();
			assertEquals(4,target.getVisibleRowCount());
			assertEquals(-1,hosts.getSelectedRow());
			// clear empties the rows themselves, unlike clearSelection.
			tables.clear();
			assertEquals(0,hosts.getModel().getRowCount());
		}
		finally { server.stop(0); }
	}
}
