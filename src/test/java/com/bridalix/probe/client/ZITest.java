package com.bridalix.probe.client;

import static org.junit.Assert.*;

import com.bridalix.probe.client.gui.table.N;
import com.sun.net.httpserver.HttpServer;

import java.awt.event.KeyEvent;
import java.net.URL;

import org.junit.Test;

public class ZITest {
	private static final String[] SPECS = {
		"data/protocols","data/hosts","data/pairs","data/hostprotocols","data/pairprotocols","data/names","data/namepairs"
	};

	@Test
	public void tablesLoadFromTheProbeAndDrillDown() throws Exception {
		HttpServer server = stubs.ProbeServer.start(0);
		try {
			V.I(new URL("http://127.0.0.1:"+server.getAddress().getPort()+"/"));
			ZI tables = new ZI(new Y(true),new DataCache());
			tables.S();
			for (int i=0; i<7; i++) {
				assertEquals(i,tables.I(i).M());
				tables.I(i).Z(SPECS[i]);
				tables.I(i).F();
				assertTrue(SPECS[i],tables.I(i).K().B() > 0);
			}
			assertEquals(7,tables.network().M());
			tables.network().Z("data/networks");
			tables.network().F();
			assertTrue(tables.network().K().B() > 0);
			tables.A();
			assertEquals(5,tables.I().K().interval().Z());

			// hosts: sorted by rank, the first row is alpha; its name comes with the record
			II hosts = tables.Z(), hostProtocols = tables.B();
			assertEquals("alpha",hosts.K().Z(hosts.K().S(0),1));
			hosts.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,11));
			hosts.keyPressed(new KeyEvent(hosts,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
			hostProtocols.I(hosts,new int[] { 1 },new int[] { 1 });
			N target = hostProtocols.K();
			assertEquals(4,target.B());
			assertEquals(2,target.D());
			for (int p=0; p<target.D(); p++) assertEquals("alpha",target.Z(target.S(p),1));

			tables.G();
			assertEquals(4,target.D());
			assertEquals(-1,hosts.P());
			tables.E();
			assertEquals(0,hosts.K().B());
		}
		finally { server.stop(0); }
	}
}
