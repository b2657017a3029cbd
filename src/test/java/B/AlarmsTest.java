/*
 * Exercises the alarm table, the alarms view and the alarm editor against a local HTTP server
 * started once for the class. The server's port becomes the probe URL and the base that
 * DataLocation resolves paths such as data/alarms against. Each test builds its own table or view
 * with a fresh DataCache, loads rows over HTTP, and then checks cell text, painting, listener
 * events or editor round trips. The static ProbeSettings is shared by all tests, so startProbe
 * must run before any of them.
 */
package B;

import static org.junit.Assert.*;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.DataLocation;
import com.bridalix.probe.client.ProbeSettings;
import com.sun.net.httpserver.HttpServer;

import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AlarmsTest {
	private static HttpServer server;
	/**
	 * Shared by every test; startProbe fills in its URL before any view is built from it.
	 */
	private static ProbeSettings probe = new ProbeSettings(true);

	@BeforeClass public static void startProbe() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress to form
		// the URL.
		server = stubs.ProbeServer.start(0);
		probe.setProbeUrl(new URL("http://127.0.0.1:"+server.getAddress().getPort()+"/"));
		// setBase is static, so this one call covers every setDataLocation call in the tests
		// below.
		DataLocation.setBase(probe.getProbeUrl());
	}

	@AfterClass public static void stopProbe() { server.stop(0); }

	@Test public void raisedAlarmsShowColoursInfoAndDetails() throws Exception {
		AlarmTable alarms = new AlarmTable(probe,new DataCache());
		alarms.setDataLocation("data/alarms");
		alarms.loadRows();
		// The alarms resource yields two visible rows; row 0 is then checked column by column.
		assertEquals(2,alarms.getModel().getVisibleRowCount());
		assertEquals("192.168.1.1",alarms.getModel().getText(0,2));
		assertEquals("192.168.1.1:80",alarms.getModel().getText(0,4));
		assertEquals("web load_22240over threshold",alarms.getModel().getText(0,3));
		assertEquals("_22243",alarms.getModel().getText(0,7));
		// the row is painted in the colour of its level
		BufferedImage image = new BufferedImage(4,4,BufferedImage.TYPE_INT_RGB);
		// Paints into a 4x4 image with the rectangle covering all of it, then samples the inner
		// pixel (1,1); getRowPosition maps model row 0 to the position the painter expects.
		alarms.paintRowBackground(image.getGraphics(),new Rectangle(0,0,4,4),alarms.getModel().getRowPosition(0));
		assertEquals(alarms.getLevelColor(2).getRGB(),image.getRGB(1,1));
		// Masking with 0xffffff drops the alpha byte that getRGB returns, so only the 24-bit
		// colour is compared.
		assertEquals(alarms.getLevelColor(1).getRGB() & 0xffffff,0xfff5c0);
		// cell information: active, not acknowledged, then the cell text
		assertEquals("_10778_10791_3148_10806_10821_3148_15540_3148"+alarms.getModel().getText(0,1),alarms.getCellInfo(0,1));
		// For row 1 only the leading part is compared; it differs from row 0's string in its
		// second and fifth parts.
		assertTrue(alarms.getCellInfo(1,1).startsWith("_10778_10800_3148_10806_10827"));

		Frame frame = new Frame();
		frame.add(alarms);
		frame.setSize(600,300);
		// Shown in a frame before the key press and showDetails; the finally block disposes it
		// even when an assertion fails.
		frame.setVisible(true);
		try {
			// A VK_DOWN press selects a row, which showDetails and getSelectedRow then use.
			alarms.keyPressed(new KeyEvent(alarms,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
			Frame details = alarms.showDetails();
			com.bridalix.probe.client.gui.table.TableView samples =
				(com.bridalix.probe.client.gui.table.TableView)details.getComponent(0);
			// The details table has one row per pipe-separated entry of the selected alarm's
			// sampleTimes, e.g. "a|b|c" gives three rows; the pipe is escaped because split takes
			// a regex.
			assertEquals(alarms.getMessage(alarms.getSelectedRow()).sampleTimes.split("\\|").length,samples.getModel().getVisibleRowCount());
			details.dispose();
		}
		finally { frame.dispose(); }
	}

	@Test public void alarmsNotSeenBeforeReachTheListeners() throws Exception {
		AlarmsView view = new AlarmsView(probe,new DataCache());
		// One-element array so the anonymous listener can change a value the test method reads
		// afterwards.
		final int[] codes = new int[1];
		// Each event adds 10 plus its code, so the total of 11 checked later matches one event
		// with code 1.
		view.addListener(new AlarmsViewListener() { public void alarmsViewChanged(AlarmsViewEvent event) { codes[0] += 10+event.getCode(); } });
		view.getAlarmTable().setDataLocation("data/alarms");
		view.getAlarmTable().loadRows();
		assertEquals(0,codes[0]);
		// Removing row 1 makes that alarm new again, so the next load reports it to the listener.
		view.getAlarmTable().getModel().removeRow(1);
		view.getAlarmTable().loadRows();
		assertEquals(11,codes[0]);
	}

	@Test public void editorCreatesAndUpdatesASetting() throws Exception {
		AlarmsView view = new AlarmsView(probe,new DataCache());
		view.getSettingsTable().setDataLocation("data/alarmsettings");
		view.getSettingsTable().loadRows();
		int before = view.getSettingsTable().getModel().getVisibleRowCount();
		AlarmEditor editor = view.createEditor("new one","_title");
		editor.getFirstField().setText("10.0.0.1");
		editor.setProtocol("1.2048.6");
		editor.getNetworkChoice().select("lab");
		enter(editor);
		// After the first Enter, with no threshold filled in yet, component 17 shows the message
		// checked here.
		assertEquals("_22221",((Label)editor.getComponent(17)).getText());
		threshold(editor).setText("300");
		// The second Enter, now with threshold 300, stores the setting and adds one row to the
		// settings table.
		enter(editor);
		assertEquals(before+1,view.getSettingsTable().getModel().getVisibleRowCount());
		// settingIdOf gives the settings-table row of the stored setting, used as the row index
		// below.
		int row = AlarmEditor.settingIdOf(editor);
		assertTrue(row >= 0);
		assertEquals("10.0.0.1",view.getSettingsTable().getModel().getText(row,2));
		assertEquals("lab",view.getSettingsTable().getModel().getText(row,5));

		editor = view.createEditor("","_title");
		// Choice.select fires no item event, so the first item listener is called by hand to load
		// the chosen setting into the editor.
		editor.getSettingChoice().select("new one");
		editor.getSettingChoice().getItemListeners()[0].itemStateChanged(
			new ItemEvent(editor.getSettingChoice(),ItemEvent.ITEM_STATE_CHANGED,"new one",ItemEvent.SELECTED));
		assertEquals(row,AlarmEditor.settingIdOf(editor));
		assertEquals("10.0.0.1",editor.getFirstField().getText());
		threshold(editor).setText("777");
		enter(editor);
		// The count is unchanged because editing an existing setting updates its row rather than
		// adding one.
		assertEquals(before+1,view.getSettingsTable().getModel().getVisibleRowCount());
		assertEquals(777.0,view.getSettingsTable().getModel().getValue(row,6),0);
		editor.dispose();
	}

	private static TextField threshold(AlarmEditor editor) {
		// Relies on the threshold field being component 13 of the editor; a change in the editor's
		// component order moves it.
		return (TextField)editor.getComponent(13);
	}

	private static void enter(AlarmEditor editor) {
		// Calls the first field's first key listener directly with Enter, bypassing the AWT event
		// queue, so the editor need not be shown.
		editor.getFirstField().getKeyListeners()[0].keyPressed(
			new KeyEvent(editor.getFirstField(),KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ENTER,'\n'));
	}
}
