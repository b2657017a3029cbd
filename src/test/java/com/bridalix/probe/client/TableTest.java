/*
 * Tests TableView against tables served by stubs.ProbeServer: loading and sampling rows, sorting
 * by header clicks, selection and limits, drill-down, text export and the result frames opened
 * from the popup menu. One server runs for the whole class, and DataLocation's static base points
 * at it. Each test builds its own protocols table, whose listener records event types in events.
 * When mouse input is needed, the table is shown in a 600 by 300 frame. Frames are disposed after
 * each test, so frame() finds only the one the current test opened.
 */
package com.bridalix.probe.client;

import static org.junit.Assert.*;

import com.bridalix.probe.client.gui.table.TableView;
import com.bridalix.probe.client.gui.table.TableEvent;
import com.bridalix.probe.client.gui.table.TableListener;
import com.sun.net.httpserver.HttpServer;

import java.awt.*;
import java.awt.event.*;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.*;

/**
 * The table component loaded from the stand-in probe: rows, sorting, limits, drill-down, export.
 */
public class TableTest {
	/**
	 * Started once for all tests, because DataLocation.setBase is static.
	 */
	private static HttpServer server;
	private Frame window;
	/**
	 * Event types the table listener reports, in order; tests check that an action raised the
	 * types it must.
	 */
	private List<Integer> events = new ArrayList<Integer>();

	@BeforeClass
	public static void startProbe() throws Exception {
		server = stubs.ProbeServer.start(0);
		DataLocation.setBase(new URL("http://127.0.0.1:"+server.getAddress().getPort()+"/"));
	}

	@AfterClass
	public static void stopProbe() {
		server.stop(0);
	}

	@After
	public void close() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	// the protocols table: rank, protocol (from the key), key, packets, bytes
	private TableView protocols() throws Exception {
		TableView k = new TableView(5);
		int[] types = { 1,10,6,1,5 };
		for (int c=0; c<5; c++) {
			k.getColumn(c).setType(types[c]);
			// The titles c0 to c4 are what the exported header line is checked against.
			k.getColumn(c).setTitle("c"+c);
			k.getColumn(c).setTotalShown(true);
		}
		k.getColumn(1).setSourceColumn(2);
		k.setDataLocation("data/protocols");
		k.addTableListener(new TableListener() {
			public void handleTableEvent(TableEvent event) { events.add(event.getType()); }
		});
		// Loading here raises event type 4, which loadsRows checks.
		k.loadRows();
		return k;
	}

	private TableView shown(TableView k) {
		// A visible, validated frame gives the component a size and a layout, which the mouse
		// coordinates in the tests depend on.
		window = new Frame();
		window.add(k);
		window.setBounds(0,0,600,300);
		window.setVisible(true);
		window.validate();
		return k;
	}

	private void press(TableView k,int x,int y) {
		// dispatchEvent handles the button-1 press synchronously on the component, so its effect
		// is visible as soon as press returns.
		k.dispatchEvent(new MouseEvent(k,MouseEvent.MOUSE_PRESSED,System.currentTimeMillis(),0,x,y,1,false,MouseEvent.BUTTON1));
	}

	private int lineHeight(TableView k) {
		// Row height as the tests assume it: font height plus two pixels. The header takes the
		// first such line, so y = h + h/2 is the middle of the first data row.
		return k.getFontMetrics(k.getFont()).getHeight()+2;
	}

	@Test
	public void loadsRows() throws Exception {
		TableView k = protocols();
		assertEquals(4,k.getModel().getRowCount());
		assertEquals(5,k.getColumnCount());
		assertEquals("1.2048.6",k.getModel().getText(0,2));
		assertTrue(events.contains(4));
		// every load is a sample of the interval data
		k.loadRows();
		// After two loads the interval holds two samples, and sample 1 equals the current value in
		// column 3.
		assertEquals(2,k.getModel().interval().size());
		assertEquals(k.getModel().getValue(0,3),k.getModel().interval().getValue(0,3,1),0.0);
	}

	@Test
	public void sortsOnHeaderClicks() throws Exception {
		TableView k = shown(protocols());
		// x=310, y=2 falls in column 3's header; the first click sorts ascending (marker 0), the
		// second descending (marker 1), and each raises event type 3.
		press(k,310,2);
		assertEquals(0,k.getColumn(3).getSortMarker());
		for (int p=1; p<4; p++) assertTrue(value(k,p-1) <= value(k,p));
		press(k,310,2);
		assertEquals(1,k.getColumn(3).getSortMarker());
		for (int p=1; p<4; p++) assertTrue(value(k,p-1) >= value(k,p));
		assertEquals(2,events.stream().filter(e -> e == 3).count());
		// a reload keeps the order
		k.loadRows();
		// The server's counters grow with every load, yet the descending order survives the
		// reload.
		for (int p=1; p<4; p++) assertTrue(value(k,p-1) >= value(k,p));
	}

	private double value(TableView k,int position) {
		// getRowId maps a display position to the row id that getValue takes.
		return k.getModel().getValue(k.getModel().getRowId(position),3);
	}

	@Test
	public void selectsAndFilters() throws Exception {
		TableView k = shown(protocols());
		int h = lineHeight(k);
		// x=10 lies in column 0, at the middle of the first data row, so the row shown first
		// becomes selected.
		press(k,10,h+h/2);
		assertEquals(k.getModel().getRowId(0),k.getSelectedRow());
		assertEquals(0,k.getSelectedColumn());
		k.getModel().getLimit(3).setMode(4);	// above
		k.setLimitText(3,"500");
		k.setLimitActive(3,true);
		assertEquals(2,k.getModel().getVisibleRowCount());
		// Column -1 switches off the limits of every column, which brings back all four rows.
		k.setLimitActive(-1,false);
		assertEquals(4,k.getModel().getVisibleRowCount());
		assertTrue(events.containsAll(java.util.Arrays.asList(0,5,6)));
	}

	@Test
	public void drillsDown() throws Exception {
		TableView source = shown(protocols());
		TableView target = protocols();
		// The first displayed row of source is selected; drillDown copies its column-2 key to
		// target's column 2 as a limit, leaving one row and raising event type 7.
		press(source,10,lineHeight(source)*3/2);
		int id = source.getSelectedRow();
		target.drillDown(source,new int[] { 2 },new int[] { 2 });
		assertEquals(1,target.getModel().getVisibleRowCount());
		assertEquals(source.getModel().getText(id,2),target.getModel().getText(target.getModel().getRowId(0),2));
		assertTrue(events.contains(7));
	}

	@Test
	public void exports() throws Exception {
		TableView k = protocols();
		// Export rows end in CR LF and separate the five columns with commas; the four lines are
		// the data rows alone, with no header line.
		String[] lines = k.getExportText().split("\r\n");
		assertEquals(4,lines.length);
		assertEquals(5,lines[0].split(",").length);
		k.loadIntervalData();
		// The server sends five samples 10 s apart, so the interval holds five of them and its
		// export has five lines.
		assertEquals(5,k.getModel().interval().size());
		assertEquals(5,k.getIntervalExportText().split("\r\n").length);
	}

	@Test
	public void exportsThroughResultFrames() throws Exception {
		TableView k = shown(protocols());
		TableMenuItem raw = new TableMenuItem(I.I_2.I(10282));
		TableMenuItem table = new TableMenuItem(I.I_2.I(10294),"key");
		k.getPopupMenu().add(raw);
		k.getPopupMenu().add(table);
		// Dispatching the action is what opens a ResultFrame; frame() then finds it among the
		// visible frames.
		raw.dispatchEvent(new ActionEvent(raw,ActionEvent.ACTION_PERFORMED,raw.getActionCommand()));
		ResultFrame frame = frame();
		assertEquals(4,text(frame).split("\r\n").length);
		frame.setSeparator(';');
		// The separator set above takes effect when this button is pressed, so the first field of
		// the first row is now followed by ';'.
		click(frame,I.I_2.I(7098));
		assertTrue(text(frame).startsWith(k.getModel().getText(k.getModel().getRowId(0),0)+";"));
		Checkbox columns = checkbox(frame,I.I_2.I(7009));
		columns.setState(true);
		// setState alone doesn't notify AWT item listeners, so the event is sent by hand to make
		// the frame add the title line.
		columns.dispatchEvent(new ItemEvent(columns,ItemEvent.ITEM_STATE_CHANGED,columns,ItemEvent.SELECTED));
		assertTrue(text(frame).startsWith("c0;c1;c2;c3;c4"));
		frame.dispose();

		k.loadIntervalData();
		// With interval data loaded, the second item opens a frame of five lines, the first of
		// which starts with a fixed label.
		table.dispatchEvent(new ActionEvent(table,ActionEvent.ACTION_PERFORMED,table.getActionCommand()));
		frame = frame();
		String[] lines = text(frame).split("\r\n");
		assertEquals(5,lines.length);
		assertTrue(lines[0].startsWith(I.I_2.I(7136)));
		// the time and the sums of the five numeric columns
		assertEquals(6,lines[1].split("\t").length);
	}

	private ResultFrame frame() {
		// fail() throws when no visible ResultFrame is open, so the null return is never reached.
		for (Frame f : Frame.getFrames()) {
			if ( (f instanceof ResultFrame) && f.isVisible() ) return (ResultFrame)f;
		}
		fail("no result frame");
		return null;
	}

	private String text(ResultFrame frame) {
		return ResultFrame.getTextArea(frame).getText();
	}

	private void click(Container c,String label) {
		// Every button with the label gets the action, not only the first.
		for (Component b : find(c)) {
			if ( (b instanceof Button) && label.equals(((Button)b).getLabel()) ) {
				((Button)b).dispatchEvent(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,label));
			}
		}
	}

	private Checkbox checkbox(Container c,String label) {
		for (Component b : find(c)) {
			if ( (b instanceof Checkbox) && label.equals(((Checkbox)b).getLabel()) ) return (Checkbox)b;
		}
		return null;
	}

	/**
	 * Collects all descendants depth-first, each container followed by its own children.
	 */
	private List<Component> find(Container c) {
		List<Component> all = new ArrayList<Component>();
		for (Component child : c.getComponents()) {
			all.add(child);
			if ( child instanceof Container ) all.addAll(find((Container)child));
		}
		return all;
	}

	@Test
	public void menuCommandsReachListeners() {
		TableView k = new TableView(2);
		final List<TableMenuEvent> got = new ArrayList<TableMenuEvent>();
		// The menu is bound to k, so the event a listener receives carries k along with the chosen
		// item.
		TableMenu menu = new TableMenu(k);
		TableMenuItem item = new TableMenuItem("x");
		menu.add(item);
		menu.addMenuListener(new TableMenuListener() {
			public void itemChosen(TableMenuEvent event) { got.add(event); }
		});
		item.dispatchEvent(new ActionEvent(item,ActionEvent.ACTION_PERFORMED,"x"));
		assertEquals(1,got.size());
		assertSame(k,got.get(0).getTable());
		assertSame(item,got.get(0).getItem());
	}
}
