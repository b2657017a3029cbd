/*
 * Tests TableModel without a server: records are fed in as CSV strings through A.FieldReader, and
 * each test checks the resulting texts, values, order, visible rows or export. The first field of
 * a record is the row id; the others fill the columns in order. Every model uses Locale.US, so
 * grouped numbers take commas, and all models share one DataCache that host-name columns write to.
 */
package com.bridalix.probe.client.gui.table;

import static org.junit.Assert.*;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.ProbeSettings;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;

public class TableModelTest {
	private DataCache names = new DataCache();

	/**
	 * Makes one column per type given, with ProbeSettings(false) and the shared cache.
	 */
	private TableModel table(int... types) {
		TableModel n = new TableModel(types.length, new ProbeSettings(false), names);
		n.setLocale(Locale.US);
		for (int i = 0; i < types.length; i++) {
			n.getColumn(i).setType(types[i]);
		}
		return n;
	}

	static void load(TableModel n, String... records) {
		for (String r : records) {
			n.readRecord(new A.FieldReader(r, n.getDelimiter()));
		}
	}

	private static String[] column(TableModel n, int col) {
		// Texts of the shown rows in display order; 0 and -1 cover every shown row, so limits and
		// sorting show in the result.
		return n.getColumnTexts(col, 0, -1);
	}

	@Test
	public void readsAndFormatsEveryColumnType() {
		TableModel n = table(0, 1, 3, 4, 5, 6, 14, 11, 12, 12, 2);
		load(n, "7,text,1234567,3232235521,11042563100175,1536,4429185030,2.5,16777221,3232235777,11042563100175,86400000");
		assertEquals("text", n.getText(7, 0));
		assertEquals("1,234,567", n.getText(7, 1));
		assertEquals("192.168.0.1", n.getText(7, 2));
		assertEquals("a:b:c:d:e:f", n.getText(7, 3));
		// 1536 / 1024 = 1.5, followed by the unit text.
		assertEquals("1.5" + I.I_2.I(2438), n.getText(7, 4));
		// 4429185030 is 0x108000006: the high 32 bits give 1, the next 16 bits 2048 and the low 16
		// bits 6.
		assertEquals("1.2048.6", n.getText(7, 5));
		assertEquals("2.5", n.getText(7, 6));
		// 16777221 is 2^24 + 5, and only the 5 is shown.
		assertEquals("5", n.getText(7, 7));
		assertEquals("192.168.1.1", n.getText(7, 8));
		assertEquals("a:b:c:d:e:f", n.getText(7, 9));
		SimpleDateFormat format = new SimpleDateFormat(I.I_2.I(6961), Locale.US);
		assertEquals(format.format(new Date(86400000L)), n.getText(7, 10));
		// The text is a formatted date, while the value stays the raw millisecond count.
		assertEquals(86400000.0, n.getValue(7, 10), 0);
	}

	@Test
	public void emptyFieldsAndSpecialAddresses() {
		TableModel n = table(0, 1, 3);
		load(n, "0,a,,", "1,,,0", "2,,,1");
		// Empty fields read back as null text.
		assertNull(n.getText(0, 1));
		assertNull(n.getText(1, 0));
		// The address values 0 and 1 get fixed labels instead of dotted text.
		assertEquals(I.I_2.I(2184), n.getText(1, 2));
		assertEquals(I.I_2.I(2192), n.getText(2, 2));
		assertEquals(3, n.getRowCount());
	}

	@Test
	public void hostNamesAndLinkMarksGoToTheResolver() {
		TableModel n = table(9, 3);
		n.getColumn(0).setSourceColumn(1);
		// A name in the host column goes into the shared cache under its address, ":" marks a link
		// instead of a name, and an empty field falls back to the dotted address.
		load(n, "0,alpha,3232235521", "1,:,3232235522", "2,,3232235523");
		assertEquals("alpha", n.getText(0, 0));
		assertEquals("alpha", names.get(3232235521L));
		assertEquals("192.168.0.3", n.getText(2, 0));
		assertFalse(n.hasLink(0, 0));
		assertTrue(n.hasLink(1, 0));
		assertTrue(n.hasLink(1, 1));
		assertNull(n.getLink(0, 1));
	}

	@Test
	public void footerSumsOnlyWhenShown() {
		TableModel n = table(1, 5, 0);
		load(n, "0,2,1024,a", "1,3,1024,b");
		// The total is kept even while it isn't shown; the footer text stays empty until
		// setTotalShown.
		assertEquals(5, n.getTotal(0));
		assertEquals("", n.getFooterText(0));
		n.getColumn(0).setTotalShown(true);
		n.getColumn(1).setTotalShown(true);
		assertEquals("5", n.getFooterText(0));
		// 1024 + 1024 = 2048, shown as 2.0 with the unit.
		assertEquals("2.0" + I.I_2.I(2438), n.getFooterText(1));
		assertEquals(3.0, n.getMaximum(0), 0);
	}

	@Test
	public void sortsReversesAndSortsHostsByName() {
		TableModel n = table(1, 0, 9, 3);
		n.getColumn(2).setSourceColumn(3);
		load(n, "0,5,b,zed,3", "1,9,c,amy,2", "2,1,a,kim,1");
		// An ascending sort sets column 0's marker to 0, and the other columns get 2.
		n.sortRows(0, 0);
		assertArrayEquals(new String[] {"1", "5", "9"}, column(n, 0));
		assertEquals(0, n.getColumn(0).getSortMarker());
		assertEquals(2, n.getColumn(1).getSortMarker());
		n.sortRows(1, 1);
		assertArrayEquals(new String[] {"c", "b", "a"}, column(n, 1));
		// Writing the same text again keeps the column sorted.
		n.setText(1, 1, "c");
		assertTrue(n.isSorted(1));
		assertEquals(1, n.getColumn(1).getSortMarker());
		// Reversing flips the order, and the marker becomes ascending.
		n.reverseRows(1);
		assertArrayEquals(new String[] {"a", "b", "c"}, column(n, 1));
		assertEquals(0, n.getColumn(1).getSortMarker());
		// The host column sorts by shown name to amy, kim, zed; its addresses 2, 1, 3 would have
		// given kim, amy, zed.
		n.sortRows(2, 0);
		assertArrayEquals(new String[] {"amy", "kim", "zed"}, column(n, 2));
	}

	@Test
	public void limitModesFilterRows() {
		TableModel n = table(1, 0);
		load(n, "0,1,alpha", "1,2,beta", "2,3,alphabet");
		// With the limit 2 on values 1, 2, 3: modes 0 and 1 keep 2, modes 2 and 3 keep everything
		// but 2, 4 keeps values above, 5 at least, 6 below and 7 at most.
		int[][] expected = {{2}, {2}, {1, 3}, {1, 3}, {3}, {2, 3}, {1}, {1, 2}};
		for (int mode = 0; mode < 8; mode++) {
			n.getLimit(0).setText("2");
			n.getLimit(0).setMode(mode);
			n.getLimit(0).setActive(true);
			n.rebuildVisibleRows();
			double[] values = n.getColumnValues(0, 0, -1);
			assertEquals("mode " + mode, expected[mode].length, values.length);
			for (int i = 0; i < values.length; i++) {
				assertEquals(expected[mode][i], values[i], 0);
			}
		}
		n.getLimit(0).clear();
		n.getLimit(1).setText("ALPHA");
		// On a text column, mode 1 with ALPHA keeps alpha and alphabet, so case is ignored and
		// longer texts match too.
		n.getLimit(1).setMode(1);
		n.getLimit(1).setActive(true);
		n.rebuildVisibleRows();
		assertArrayEquals(new String[] {"alpha", "alphabet"}, column(n, 1));
		// A hidden row has position -1.
		assertEquals(-1, n.getRowPosition(1));
		// Mode 9 lets no row through.
		n.getLimit(1).setMode(9);
		n.rebuildVisibleRows();
		assertEquals(0, n.getVisibleRowCount());
		// A row of -1 lifts every limit.
		n.setLimitsFromRow(-1);
		assertEquals(3, n.getVisibleRowCount());
	}

	@Test
	public void segmentLimitsCompareByLeadingSegment() {
		TableModel n = table(6);
		load(n, "0,4429185030", "1,4429185041", "2,67584");
		// 4429185041 is 11 more than 1.2048.6, so it shows as 1.2048.17, and 67584 is 0x10800;
		// only 1.2048.17 lies above the limit.
		n.getLimit(0).setText("1.2048.6");
		n.getLimit(0).setMode(4);
		n.getLimit(0).setActive(true);
		n.rebuildVisibleRows();
		assertArrayEquals(new String[] {"1.2048.17"}, column(n, 0));
		// A limit text that can't be read as a segment value hides all rows.
		n.getLimit(0).setText("bad");
		n.rebuildVisibleRows();
		assertEquals(0, n.getVisibleRowCount());
	}

	@Test
	public void drillDownCopiesRowValuesAsLimits() {
		TableModel source = table(0, 1);
		load(source, "4,beta,20");
		TableModel target = table(1, 0, 1);
		load(target, "0,20,beta,1", "1,20,gamma,2", "2,30,beta,3");
		target.getLimit(2).setText("1");
		target.getLimit(2).setActive(true);
		// Source row 4's column 0 (beta) limits target column 1, and its column 1 (20) limits
		// target column 0; only target row 0 matches both, and the earlier limit on column 2 is
		// dropped.
		target.copyLimitsFrom(source, 4, new int[] {0, 1}, new int[] {1, 0});
		assertFalse(target.getLimit(2).isActive());
		assertArrayEquals(new String[] {"1"}, column(target, 2));
		try {
			// Column arrays of different lengths are refused.
			target.copyLimitsFrom(source, 4, new int[] {0}, new int[] {1, 0});
			fail();
		}
		catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void exportsShownColumnsWithSeparator() {
		TableModel n = table(0, 1, 5);
		n.getColumn(2).setWidth(4.0);
		load(n, "0,a,1234,2048", "1,b,5,1");
		// Only the first two columns are written, without the row id; 1234 comes out without
		// grouping, and each row ends in CR LF.
		assertEquals("a;1234\r\nb;5\r\n", n.toDelimitedText(';'));
	}

	@Test
	public void removesRows() {
		TableModel n = table(1);
		for (int i = 0; i < 1000; i++) {
			// Row -1 appends a new row, so the ids run from 0 to 999, each holding its own number
			// as value.
			n.setValue(-1, 0, (double)i);
		}
		// Removing the last and the first id leaves 998 rows, the first showing 1.0.
		n.removeRow(999);
		n.removeRow(0);
		assertEquals(998, n.getRowCount());
		assertEquals(1.0, n.getValue(n.getRowId(0), 0), 0);
		assertFalse(n.hasRow(999));
		// An id that was never used is neither present nor visible.
		assertFalse(n.isRowVisible(2000));
		// Setting a value on an unknown id creates that row.
		n.setValue(2000, 0, 5.0);
		assertEquals(999, n.getRowCount());
		assertEquals(5.0, n.getValue(2000, 0), 0);
	}
}
