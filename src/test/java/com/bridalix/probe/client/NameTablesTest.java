/*
 * Tests the NameTables singleton: protocol names come from tables loaded under the key of their
 * parent level, and a general table names numbers and addresses. Where no name is known, keys fall
 * back to dotted or numeric text. Input files are written with DataCacheTest.file.
 */
package com.bridalix.probe.client;

import static org.junit.Assert.*;

import org.junit.Test;

public class NameTablesTest {

	@Test
	public void protocolKeysAreNamedFromTheTableOfTheirLevel() throws Exception {
		NameTables names = NameTables.getInstance();
		assertSame(names, NameTables.getInstance());
		names.loadTable(0x10800L, DataCacheTest.file("ethertypes", "2048,IP\n2054,ARP\n"));
		names.loadTable(0x108000006L, DataCacheTest.file("ipprotocols", "6,TCP\n17,UDP\n"));
		// 0x10806 is 1.2054 in dotted form, so it takes "ARP" from the table loaded under 0x10800;
		// 0x108000011 ends in 17 and finds "UDP" in the table under 0x108000000 plus 6.
		assertEquals("IP", names.formatProtocol(0x10800L));
		assertEquals("ARP", names.formatProtocol(0x10806L));
		assertEquals("UDP", names.formatProtocol(0x108000011L));
		// Without a name, the key prints as 16-bit segments from the top: 0x1_0800_0063 gives
		// 1.2048.99, and 0x3_0002_0001_0000 gives 3.2.1.0.
		assertEquals("1.2048.99", names.formatProtocol(0x108000063L));
		assertEquals("3.2.1.0", names.formatProtocol(0x3000200010000L));
	}

	@Test
	public void generalTableNamesNumbersAndAddresses() throws Exception {
		NameTables names = NameTables.getInstance();
		names.loadGeneral(DataCacheTest.file("general", "80,http\n3232235520,office\n"));
		assertEquals("http", names.formatNumber(80));
		assertEquals("81", names.formatNumber(81));
		assertEquals("office", names.formatAddress(3232235520L));
		// 3232235522 is 0xC0A80002, so with no name it prints in dotted-quad form.
		assertEquals("192.168.0.2", names.formatAddress(3232235522L));
		// Unnamed 81 sorts before named 80, and named 3232235520 after unnamed 3232235522; two
		// unnamed addresses compare by value.
		assertEquals(-1, names.compareNumbers(81, 80));
		assertEquals(1, names.compareAddresses(3232235520L, 3232235522L));
		assertEquals(-1, names.compareAddresses(3232235522L, 3232235523L));
	}
}
