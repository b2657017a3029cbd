/*
 * Runs the whole applet in a frame, as NetworkProbe.createFrame builds it, against a local HTTP
 * server. A single instance is shared by tests that run in name order (a_ to i_), so each test
 * sees the state the earlier ones leave. start waits until the alarm table has rows and the
 * network table has interval data; end stops and destroys the applet and disposes every frame.
 * Tests reach the applet's parts through TrafficApplet's static accessors, drive tables with
 * synthetic key and menu events, and poll with waitFor for results that arrive later.
 */
package com.bridalix.probe.client;

import static org.junit.Assert.*;

import com.bridalix.probe.client.gui.table.TableView;
import com.sun.net.httpserver.HttpServer;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the applet, as NetworkProbe starts it, against the stand-in probe.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetworkProbeTest {
	/**
	 * Condition polled by waitFor, written as a lambda in the tests.
	 */
	interface Check { boolean ok(); }

	static HttpServer server;
	static Frame frame;
	static NetworkProbe probe;
	static TrafficTables tables;

	@BeforeClass
	public static void start() throws Exception {
		server = stubs.ProbeServer.start(0);
		frame = NetworkProbe.createFrame(new String[] { "http://127.0.0.1:"+server.getAddress().getPort()+"/" });
		probe = (NetworkProbe)frame.getComponent(0);
		tables = TrafficApplet.tablesOf(probe);
		frame.setVisible(true);
		// the first load ends with the interval data of the network table
		waitFor(() -> rows(TrafficApplet.alarmsViewOf(probe).getAlarmTable()) > 0 && tables.network().getModel().interval().size() > 0);
		Thread.sleep(500);
	}

	@AfterClass
	public static void end() {
		probe.stop();
		probe.destroy();
		// Disposes every frame, including any editor or message windows the tests left open.
		for (Frame f : Frame.getFrames()) f.dispose();
		server.stop(0);
	}

	static void waitFor(Check check) throws InterruptedException {
		for (int i=0; !check.ok(); i++) {
			// Fails after 150 checks, about 15 seconds at 100 ms each.
			assertTrue(i < 150);
			Thread.sleep(100);
		}
	}

	/**
	 * Counts all rows, unlike getVisibleRowCount, which leaves out rows hidden by an active limit
	 * (see f_drillDown).
	 */
	static int rows(TableView table) { return table.getModel().getRowCount(); }

	static Frame shown(Class<?> type) {
		// Returns the first showing frame of the given class, or null if there is none.
		for (Frame f : Frame.getFrames()) if ( type.isInstance(f) && f.isShowing() ) return f;
		return null;
	}

	// chooses the table's item with the label, with the first row and column selected
	static void choose(TableView table,String label) {
		// Down and Right select the first row and column; the matching popup item is then fired
		// with an ActionEvent whose command is the label.
		table.keyPressed(new KeyEvent(table,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
		table.keyPressed(new KeyEvent(table,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_RIGHT,KeyEvent.CHAR_UNDEFINED));
		for (int i=0; i<table.getPopupMenu().getItemCount(); i++) {
			MenuItem item = table.getPopupMenu().getItem(i);
			if ( label.equals(item.getLabel()) ) {
				item.dispatchEvent(new ActionEvent(item,ActionEvent.ACTION_PERFORMED,label));
				return;
			}
		}
		// Reached only when no popup item carries the label.
		fail(label);
	}

	@Test
	public void a_startLoadsEveryView() {
		// Tables 0 to 6 of TrafficTables must all hold rows after start.
		for (int i=0; i<=6; i++) assertTrue(rows(tables.get(i)) > 0);
		assertTrue(rows(TrafficApplet.networkViewOf(probe).getTable()) > 0);
		assertTrue(rows(TrafficApplet.alarmsViewOf(probe).getSettingsTable()) > 0);
		assertTrue(rows(TrafficApplet.alarmsViewOf(probe).getAlarmTable()) > 0);
		assertEquals(1,TrafficApplet.settingsOf(probe).getLevel());
		assertEquals(I.I_2.I(8043),TrafficApplet.panelOf(probe).getCurrentCard());
	}

	@Test
	public void c_removeLogDataAndUpdateData() throws Exception {
		// removeLogData empties the traffic and alarm tables; updateData("3600", null) reloads
		// them, checked by polling.
		probe.removeLogData();
		assertEquals(0,rows(tables.get(0)));
		assertEquals(0,rows(tables.network()));
		assertEquals(0,rows(TrafficApplet.alarmsViewOf(probe).getAlarmTable()));
		probe.updateData("3600",null);
		waitFor(() -> rows(tables.network()) > 0 && rows(TrafficApplet.alarmsViewOf(probe).getAlarmTable()) > 0);
		for (int i=0; i<=6; i++) assertTrue(rows(tables.get(i)) > 0);
		assertTrue(rows(TrafficApplet.alarmsViewOf(probe).getSettingsTable()) > 0);
	}

	@Test
	public void b_exportData() {
		String rows = probe.getExportData(0);
		// Gives one line per row of table 0 once surrounding whitespace is trimmed; index 7 still
		// yields text, index 8 and interval -1 yield empty strings.
		assertEquals(rows(tables.get(0)),rows.trim().split("\n").length);
		assertTrue(probe.getExportData(7).length() > 0);
		assertEquals("",probe.getExportData(8));
		assertTrue(probe.getIntervalExportData(1).length() > 0);
		assertEquals("",probe.getIntervalExportData(-1));
	}

	@Test
	public void d_startAndStopUpdating() throws Exception {
		probe.stopUpdating();
		String before = probe.getExportData(0);
		// Five and a half seconds without updating leave the export unchanged; right after
		// startUpdating it already differs, with no wait.
		Thread.sleep(5500);
		assertEquals(before,probe.getExportData(0));
		probe.startUpdating();
		assertFalse(before.equals(probe.getExportData(0)));
	}

	@Test
	public void e_cardSwitching() throws Exception {
		// After the switch, only export 1 changes over time; export 0 stays as it was.
		TrafficApplet.panelOf(probe).showCard(I.I_2.I(8023));
		assertEquals(I.I_2.I(8023),TrafficApplet.panelOf(probe).getCurrentCard());
		final String shown = probe.getExportData(1), hidden = probe.getExportData(0);
		waitFor(() -> !shown.equals(probe.getExportData(1)));
		assertEquals(hidden,probe.getExportData(0));
	}

	@Test
	public void f_drillDown() {
		// the first link of table 0: its protocol becomes the limit of table 3's protocol column
		choose(tables.get(0),I.I_2.I(12235));
		// The chosen item switches card and activates a limit on column 3 of the host-protocols
		// table, which hides some of its rows.
		assertEquals(I.I_2.I(8172),TrafficApplet.panelOf(probe).getCurrentCard());
		assertTrue(tables.hostProtocols().getModel().getLimit(3).isActive());
		assertTrue(tables.hostProtocols().getModel().getVisibleRowCount() < rows(tables.hostProtocols()));
	}

	@Test
	public void g_editorFromRow() {
		choose(tables.get(1),I.I_2.I(6347));
		// The item opens an AlarmEditor window, found among the showing frames.
		Frame editor = shown(B.AlarmEditor.class);
		assertNotNull(editor);
		editor.dispose();
	}

	@Test
	public void h_slaveSelected() throws Exception {
		// Query saved before switching slaves; after returning to slave 1 the query is longer than
		// this one.
		final String spec = tables.get(0).getDataLocation().getQuery();
		// Slave 2 loads without a MessageWindow within a second, slave 9 opens one, and slave 1
		// loads again; each switch is seen through the query ending of table 0.
		probe.slaveSelected("2");
		waitFor(() -> tables.get(0).getDataLocation().getQuery().endsWith("_82_19_21659") && rows(tables.get(0)) > 0);
		Thread.sleep(1000);
		assertNull(shown(F.MessageWindow.class));
		probe.slaveSelected("9");
		waitFor(() -> shown(F.MessageWindow.class) != null);
		shown(F.MessageWindow.class).dispose();
		probe.slaveSelected("1");
		waitFor(() -> tables.get(0).getDataLocation().getQuery().endsWith("_81_19_21659") && rows(tables.get(0)) > 0);
		assertTrue(spec.length() < tables.get(0).getDataLocation().getQuery().length());
	}

	@Test
	public void i_levelTextNeedsBothMarkersInOrder() throws Exception {
		File dir = Files.createTempDirectory("probe").toFile();
		// The reply file lives in a temporary directory whose file URL becomes the probe URL, so
		// reloadLevel reads from disk.
		File reply = new File(dir,I.I_2.I(13185)+I.I_2.I(19));
		reply.deleteOnExit();
		dir.deleteOnExit();
		NetworkProbe other = new NetworkProbe();
		other.getSettings().setProbeUrl(dir.toURI().toURL());
		String start = I.I_2.I(13265), end = I.I_2.I(13282);
		// The text opens with a stray end marker, then start, 7 and end: the level is read from
		// the start marker and the end marker after it, giving 7.
		Files.write(reply.toPath(),(end+" "+start+"7"+end).getBytes("UTF-8"));
		TrafficApplet.reloadLevel(other);
		assertEquals(7,other.getSettings().getLevel());
		// With only a start marker and no end after it, the level keeps its earlier value 7.
		Files.write(reply.toPath(),(start+"8").getBytes("UTF-8"));
		TrafficApplet.reloadLevel(other);
		assertEquals(7,other.getSettings().getLevel());
	}
}
