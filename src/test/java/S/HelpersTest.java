/*
 * Tests static parsing and text helpers: dotted numbers, IP and MAC address checks, URL decoding,
 * substring replacement and parameter extraction. Null or malformed arguments are expected to
 * raise IllegalArgumentException, while calls that change nothing return the very same string
 * instance.
 */
package S;

import static org.junit.Assert.*;

import java.io.UnsupportedEncodingException;
import org.junit.Test;

public class HelpersTest {

	@Test
	public void dottedSegments() {
		assertArrayEquals(new long[] {1, 2048, 6}, AddressParser.parseDotted("1.2048.6"));
		// With the flag set to true, a leading and a trailing dot are accepted and ignored.
		assertArrayEquals(new long[] {1, 2}, AddressParser.parseDotted(".1.2.", true));
		assertTrue(AddressParser.isValidDotted("0.65535"));
		// Each segment must fit 0..65535, so 65536 and negative values fail, as do the empty
		// segments from a doubled or leading dot.
		assertFalse(AddressParser.isValidDotted("1.65536"));
		assertFalse(AddressParser.isValidDotted("1.-1"));
		assertFalse(AddressParser.isValidDotted("1..2"));
		assertFalse(AddressParser.isValidDotted(".1"));
	}

	@Test
	public void addressChecksRejectMalformedText() {
		assertEquals(0, AddressParser.parseIp("  ").length);
		assertFalse(AddressParser.isValidIp(""));
		// Builds addresses with the separator returned by I.I_2.I(2830): four parts pass, five
		// fail.
		String dot = I.I_2.I(2830);
		assertTrue(AddressParser.isValidIp("1" + dot + "4" + dot + "5" + dot + "6"));
		assertFalse(AddressParser.isValidIp("1" + dot + "4" + dot + "5" + dot + "6" + dot + "7"));
		assertFalse(AddressParser.isValidMac("ab"));
		try {
			AddressParser.parseIp("x");
			fail();
		}
		catch (IllegalArgumentException e) {
		}
		// Runs all three validators with null; fail(s) names the one that did not throw.
		for (String s : new String[] {"ip", "mac", "dotted"}) {
			try {
				if (s.equals("ip")) AddressParser.isValidIp(null);
				else if (s.equals("mac")) AddressParser.isValidMac(null);
				else AddressParser.isValidDotted(null);
				fail(s);
			}
			catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void urlDecoding() throws UnsupportedEncodingException {
		// "+" becomes a space and percent escapes are decoded as UTF-8 bytes: %41 gives A, and
		// %C3%A9 gives one two-byte character.
		assertEquals("a bA\u00e9", UrlDecoder.decode("a+b%41%C3%A9", "UTF-8"));
		String plain = "plain";
		assertSame(plain, UrlDecoder.decode(plain, "UTF-8"));
		// Null text, a blank charset name, a bad hex digit and a truncated escape each throw
		// IllegalArgumentException.
		for (String[] bad : new String[][] {{null, "UTF-8"}, {"a", " "}, {"%G1", "UTF-8"}, {"%41%4", "UTF-8"}}) {
			try {
				UrlDecoder.decode(bad[0], bad[1]);
				fail(bad[0]);
			}
			catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void replacing() {
		// Matches are replaced left to right without overlap: "aaa" becomes "b" followed by the
		// leftover "a".
		assertEquals("ba", TextHelper.replace("aaa", "aa", "b"));
		String s = "abc";
		assertSame(s, TextHelper.replace(s, "x", "y"));
		assertEquals("xbcx", TextHelper.replace("abca", "a", "x"));
		// Blank source text, an empty search string and a null replacement are each rejected.
		for (String[] bad : new String[][] {{" ", "a", "b"}, {"a", "", "b"}, {"a", "a", null}}) {
			try {
				TextHelper.replace(bad[0], bad[1], bad[2]);
				fail();
			}
			catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void parameterExtractionNeedsTexts() {
		// extractValue returns null rather than throwing for null text or a blank name.
		assertNull(ParameterParser.extractValue(null, "a"));
		assertNull(ParameterParser.extractValue("a", " "));
		try {
			TextHelper.extractValue("", "a");
			fail();
		}
		catch (IllegalArgumentException e) {
		}
	}
}
