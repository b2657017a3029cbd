/*
 * Tests DataCache as a map from numeric keys to names: loading comma-separated lines from a URL,
 * put, get and reset, ordering keys by name, and link marks. The file helper writes text to a
 * temporary file and returns its URL; NameTablesTest reuses it.
 */
package com.bridalix.probe.client;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import org.junit.Test;

public class DataCacheTest {

	static URL file(String name, String text) throws IOException {
		// nanoTime keeps the names of successive files distinct; deleteOnExit removes each file
		// when the JVM ends.
		File f = new File(System.getProperty("java.io.tmpdir"), "probe-test-" + System.nanoTime() + "-" + name);
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f.toURI().toURL();
	}

	@Test
	public void loadsKeyNameLinesAndSkipsBadOnes() throws IOException {
		DataCache cache = new DataCache();
		// Only "5,five" is kept: lines with an extra field, a non-numeric key, a key of 2^32, no
		// comma or an empty name are dropped; both CRLF and LF line ends are read.
		cache.load(file("names", "5,five\r\n6,six,extra\nx,bad\n4294967296,too big\n7\n8,\n"), true);
		assertEquals("five", cache.get(5));
		assertNull(cache.get(6));
		assertNull(cache.get(7));
		assertNull(cache.get(8));
		assertNull(cache.get(4294967296L));
	}

	@Test
	public void putGetAndFixedEntries() {
		DataCache cache = new DataCache();
		// Some keys answer with fixed names from I.I_2 even in an empty cache.
		assertEquals(I.I_2.I(2184), cache.get(0));
		assertEquals(I.I_2.I(2212), cache.get(0xE1234567L));
		assertEquals(I.I_2.I(2202), cache.get(0x1FFFFFFFFL));
		cache.put(9, "longer name");
		// A later put replaces a name, a null name leaves it as it is, and reset removes it.
		cache.put(9, "short");
		assertEquals("short", cache.get(9));
		cache.put(9, null);
		assertEquals("short", cache.get(9));
		cache.reset();
		assertNull(cache.get(9));
	}

	@Test
	public void comparesByNameThenByKey() {
		DataCache cache = new DataCache();
		cache.put(10, "Abc");
		cache.put(11, "abd");
		cache.put(12, "ab");
		// Named keys order by name ("Abc" after "ab", before "abd"); two unnamed keys order by
		// key, and an unnamed key sorts before a named one.
		assertEquals(-1, cache.compare(10, 11));
		assertEquals(1, cache.compare(10, 12));
		assertEquals(0, cache.compare(10, 10));
		assertEquals(-1, cache.compare(20, 21));
		assertEquals(-1, cache.compare(20, 10));
		assertEquals(1, cache.compare(10, 20));
	}

	@Test
	public void linkMarks() {
		DataCache cache = new DataCache();
		assertFalse(cache.isLinked(3));
		cache.markLinked(3);
		assertTrue(cache.isLinked(3));
	}
}
