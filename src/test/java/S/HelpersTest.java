package S;

import static org.junit.Assert.*;

import java.io.UnsupportedEncodingException;
import org.junit.Test;

public class HelpersTest {

	@Test
	public void dottedSegments() {
		assertArrayEquals(new long[] {1, 2048, 6}, I_2.append("1.2048.6"));
		assertArrayEquals(new long[] {1, 2}, I_2.charAt(".1.2.", true));
		assertTrue(I_2.I("0.65535"));
		assertFalse(I_2.I("1.65536"));
		assertFalse(I_2.I("1.-1"));
		assertFalse(I_2.I("1..2"));
		assertFalse(I_2.I(".1"));
	}

	@Test
	public void addressChecksRejectMalformedText() {
		assertEquals(0, I_2.KFQA("  ").length);
		assertFalse(I_2.Z(""));
		String dot = I.I_2.I(2830);
		assertTrue(I_2.Z("1" + dot + "4" + dot + "5" + dot + "6"));
		assertFalse(I_2.Z("1" + dot + "4" + dot + "5" + dot + "6" + dot + "7"));
		assertFalse(I_2.C("ab"));
		try {
			I_2.KFQA("x");
			fail();
		}
		catch (IllegalArgumentException e) {
		}
		for (String s : new String[] {"ip", "mac", "dotted"}) {
			try {
				if (s.equals("ip")) I_2.Z(null);
				else if (s.equals("mac")) I_2.C(null);
				else I_2.I(null);
				fail(s);
			}
			catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void urlDecoding() throws UnsupportedEncodingException {
		assertEquals("a bA\u00e9", B_2.KFQA("a+b%41%C3%A9", "UTF-8"));
		String plain = "plain";
		assertSame(plain, B_2.KFQA(plain, "UTF-8"));
		for (String[] bad : new String[][] {{null, "UTF-8"}, {"a", " "}, {"%G1", "UTF-8"}, {"%41%4", "UTF-8"}}) {
			try {
				B_2.KFQA(bad[0], bad[1]);
				fail(bad[0]);
			}
			catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void replacing() {
		assertEquals("ba", C_2.I("aaa", "aa", "b"));
		String s = "abc";
		assertSame(s, C_2.I(s, "x", "y"));
		assertEquals("xbcx", C_2.I("abca", "a", "x"));
		for (String[] bad : new String[][] {{" ", "a", "b"}, {"a", "", "b"}, {"a", "a", null}}) {
			try {
				C_2.I(bad[0], bad[1], bad[2]);
				fail();
			}
			catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void parameterExtractionNeedsTexts() {
		assertNull(Z_2.I(null, "a"));
		assertNull(Z_2.I("a", " "));
		try {
			C_2.Z("", "a");
			fail();
		}
		catch (IllegalArgumentException e) {
		}
	}
}
