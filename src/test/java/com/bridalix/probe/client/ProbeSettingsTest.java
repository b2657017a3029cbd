/*
 * Tests ProbeSettings and reading table data through it. The first test points the settings at a
 * local directory and fetches files by name, then checks how the probe id follows the URL and the
 * selected slave. The second starts stubs.ProbeServer on a free port, loads a name table and reads
 * the protocols rows into a TableModel line by line.
 */
package com.bridalix.probe.client;

import static org.junit.Assert.*;

import com.bridalix.probe.client.gui.table.TableModel;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import org.junit.Test;
import stubs.ProbeServer;

public class ProbeSettingsTest {

	@Test
	public void fetchesEscapedQueriesFromTheProbe() throws Exception {
		// The name holds a space, '%' and '#', which have to be escaped once the name is part of a
		// URL; fetch should still find the file.
		URL data = DataCacheTest.file("q a%#", "level 3\n");
		String name = new File(data.toURI()).getName();
		ProbeSettings probe = new ProbeSettings(true);
		// The probe URL is the file's parent directory, so fetch resolves bare file names against
		// it.
		probe.setProbeUrl(new File(data.toURI()).getParentFile().toURI().toURL());
		assertEquals("level 3\n", probe.fetch(name));
		// A name that doesn't exist yields null rather than an exception.
		assertNull(probe.fetch(name + "missing"));
		probe.setProbeUrl("http://10.1.2.3:8080/");
		assertEquals("10.1.2.3", probe.getProbeId());
		// Selecting a slave moves the id to that slave's host.
		probe.selectSlave("http://10.1.2.4/");
		assertEquals("10.1.2.4", probe.getProbeId());
		// A string that isn't a URL changes nothing, so the slave's id stays.
		probe.setProbeUrl("no url");
		assertEquals("10.1.2.4", probe.getProbeId());
	}

	@Test
	public void readsRowsAndNamesFromTheProbe() throws Exception {
		// Port 0 lets the system pick a free port; the URL below reads it back.
		HttpServer server = ProbeServer.start(0);
		try {
			URL base = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			ProbeSettings probe = new ProbeSettings(true);
			probe.setProbeUrl(base);
			// The query embeds the probe id, and the reply wraps the level value "1" between two
			// fixed pieces.
			assertEquals(I.I_2.I(13265) + "1" + I.I_2.I(13282), probe.fetch(I.I_2.I(13185) + probe.getProbeId() + I.I_2.I(19)));
			// The base is static, so every DataLocation made afterwards resolves against this
			// server.
			DataLocation.setBase(base);
			// The protocol names are loaded first so that the type-10 column can show "tcp" for
			// the key 1.2048.6.
			NameTables.getInstance().loadTable(0x108000006L, new DataLocation("names/ipprotocols").toURL());
			DataLocation location = new DataLocation("data/protocols");
			TableModel table = new TableModel(5);
			int[] types = {1, 10, 6, 1, 5};
			for (int i = 0; i < types.length; i++) {
				table.getColumn(i).setType(types[i]);
			}
			table.getColumn(1).setSourceColumn(2);
			InputStream in = location.toURL().openStream();
			A.LineReader lines = new A.LineReader(in);
			byte[] buffer = new byte[1000];
			// readLine fills the buffer and returns the line's length, or a negative number at the
			// end of the stream.
			for (int n; (n = lines.readLine(buffer)) >= 0; ) {
				table.readRecord(new A.FieldReader(buffer, n, table.getDelimiter()));
			}
			in.close();
			assertEquals(4, table.getRowCount());
			assertEquals("tcp", table.getText(0, 1));
			assertEquals("1.2048.6", table.getText(0, 2));
			// The slave "nobody" is expected to be unknown to the server, which answers 404;
			// HttpURLConnection reports that as FileNotFoundException.
			location.appendQuery(I.I_2.I(8) + "nobody" + I.I_2.I(19));
			try {
				location.toURL().openStream();
				fail();
			}
			catch (java.io.FileNotFoundException e) {
			}
		}
		finally {
			server.stop(0);
		}
	}
}
