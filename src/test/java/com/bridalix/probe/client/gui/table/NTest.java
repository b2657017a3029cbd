package com.bridalix.probe.client.gui.table;

import static org.junit.Assert.*;

import com.bridalix.probe.client.DataCache;
import com.bridalix.probe.client.Y;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;

public class NTest {
	private DataCache names = new DataCache();

	private N table(int... types) {
		N n = new N(types.length, new Y(false), names);
		n.I(Locale.US);
		for (int i = 0; i < types.length; i++) {
			n.L(i).C(types[i]);
		}
		return n;
	}

	static void load(N n, String... records) {
		for (String r : records) {
			n.I(new A.C_2(r, n.I()));
		}
	}

	private static String[] column(N n, int col) {
		return n.I(col, 0, -1);
	}

	@Test
	public void readsAndFormatsEveryColumnType() {
		N n = table(0, 1, 3, 4, 5, 6, 14, 11, 12, 12, 2);
		load(n, "7,text,1234567,3232235521,11042563100175,1536,4429185030,2.5,16777221,3232235777,11042563100175,86400000");
		assertEquals("text", n.Z(7, 0));
		assertEquals("1,234,567", n.Z(7, 1));
		assertEquals("192.168.0.1", n.Z(7, 2));
		assertEquals("a:b:c:d:e:f", n.Z(7, 3));
		assertEquals("1.5" + I.I_2.I(2438), n.Z(7, 4));
		assertEquals("1.2048.6", n.Z(7, 5));
		assertEquals("2.5", n.Z(7, 6));
		assertEquals("5", n.Z(7, 7));
		assertEquals("192.168.1.1", n.Z(7, 8));
		assertEquals("a:b:c:d:e:f", n.Z(7, 9));
		SimpleDateFormat format = new SimpleDateFormat(I.I_2.I(6961), Locale.US);
		assertEquals(format.format(new Date(86400000L)), n.Z(7, 10));
		assertEquals(86400000.0, n.I(7, 10), 0);
	}

	@Test
	public void emptyFieldsAndSpecialAddresses() {
		N n = table(0, 1, 3);
		load(n, "0,a,,", "1,,,0", "2,,,1");
		assertNull(n.Z(0, 1));
		assertNull(n.Z(1, 0));
		assertEquals(I.I_2.I(2184), n.Z(1, 2));
		assertEquals(I.I_2.I(2192), n.Z(2, 2));
		assertEquals(3, n.B());
	}

	@Test
	public void hostNamesAndLinkMarksGoToTheResolver() {
		N n = table(9, 3);
		n.L(0).B(1);
		load(n, "0,alpha,3232235521", "1,:,3232235522", "2,,3232235523");
		assertEquals("alpha", n.Z(0, 0));
		assertEquals("alpha", names.get(3232235521L));
		assertEquals("192.168.0.3", n.Z(2, 0));
		assertFalse(n.B(0, 0));
		assertTrue(n.B(1, 0));
		assertTrue(n.B(1, 1));
		assertNull(n.D(0, 1));
	}

	@Test
	public void footerSumsOnlyWhenShown() {
		N n = table(1, 5, 0);
		load(n, "0,2,1024,a", "1,3,1024,b");
		assertEquals(5, n.D(0));
		assertEquals("", n.F(0));
		n.L(0).C(true);
		n.L(1).C(true);
		assertEquals("5", n.F(0));
		assertEquals("2.0" + I.I_2.I(2438), n.F(1));
		assertEquals(3.0, n.J(0), 0);
	}

	@Test
	public void sortsReversesAndSortsHostsByName() {
		N n = table(1, 0, 9, 3);
		n.L(2).B(3);
		load(n, "0,5,b,zed,3", "1,9,c,amy,2", "2,1,a,kim,1");
		n.C(0, 0);
		assertArrayEquals(new String[] {"1", "5", "9"}, column(n, 0));
		assertEquals(0, n.L(0).H());
		assertEquals(2, n.L(1).H());
		n.C(1, 1);
		assertArrayEquals(new String[] {"c", "b", "a"}, column(n, 1));
		n.I(1, 1, "c");
		assertTrue(n.G(1));
		assertEquals(1, n.L(1).H());
		n.E(1);
		assertArrayEquals(new String[] {"a", "b", "c"}, column(n, 1));
		assertEquals(0, n.L(1).H());
		n.C(2, 0);
		assertArrayEquals(new String[] {"amy", "kim", "zed"}, column(n, 2));
	}

	@Test
	public void limitModesFilterRows() {
		N n = table(1, 0);
		load(n, "0,1,alpha", "1,2,beta", "2,3,alphabet");
		int[][] expected = {{2}, {2}, {1, 3}, {1, 3}, {3}, {2, 3}, {1}, {1, 2}};
		for (int mode = 0; mode < 8; mode++) {
			n.M(0).I("2");
			n.M(0).Z(mode);
			n.M(0).I(true);
			n.A();
			double[] values = n.Z(0, 0, -1);
			assertEquals("mode " + mode, expected[mode].length, values.length);
			for (int i = 0; i < values.length; i++) {
				assertEquals(expected[mode][i], values[i], 0);
			}
		}
		n.M(0).I();
		n.M(1).I("ALPHA");
		n.M(1).Z(1);
		n.M(1).I(true);
		n.A();
		assertArrayEquals(new String[] {"alpha", "alphabet"}, column(n, 1));
		assertEquals(-1, n.A(1));
		n.M(1).Z(9);
		n.A();
		assertEquals(0, n.D());
		n.K(-1);
		assertEquals(3, n.D());
	}

	@Test
	public void segmentLimitsCompareByLeadingSegment() {
		N n = table(6);
		load(n, "0,4429185030", "1,4429185041", "2,67584");
		n.M(0).I("1.2048.6");
		n.M(0).Z(4);
		n.M(0).I(true);
		n.A();
		assertArrayEquals(new String[] {"1.2048.17"}, column(n, 0));
		n.M(0).I("bad");
		n.A();
		assertEquals(0, n.D());
	}

	@Test
	public void drillDownCopiesRowValuesAsLimits() {
		N source = table(0, 1);
		load(source, "4,beta,20");
		N target = table(1, 0, 1);
		load(target, "0,20,beta,1", "1,20,gamma,2", "2,30,beta,3");
		target.M(2).I("1");
		target.M(2).I(true);
		target.I(source, 4, new int[] {0, 1}, new int[] {1, 0});
		assertFalse(target.M(2).J());
		assertArrayEquals(new String[] {"1"}, column(target, 2));
		try {
			target.I(source, 4, new int[] {0}, new int[] {1, 0});
			fail();
		}
		catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void exportsShownColumnsWithSeparator() {
		N n = table(0, 1, 5);
		n.L(2).I(4.0);
		load(n, "0,a,1234,2048", "1,b,5,1");
		assertEquals("a;1234\r\nb;5\r\n", n.Z(';'));
	}

	@Test
	public void removesRows() {
		N n = table(1);
		for (int i = 0; i < 1000; i++) {
			n.I(-1, 0, (double)i);
		}
		n.Z(999);
		n.Z(0);
		assertEquals(998, n.B());
		assertEquals(1.0, n.I(n.S(0), 0), 0);
		assertFalse(n.B(999));
		assertFalse(n.H(2000));
		n.I(2000, 0, 5.0);
		assertEquals(999, n.B());
		assertEquals(5.0, n.I(2000, 0), 0);
	}
}
