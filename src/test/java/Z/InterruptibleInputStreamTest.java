/*
 * Checks that InterruptibleInputStream passes single-byte reads through to the wrapped stream
 * until interrupt is called, after which read into an array and skip both throw
 * InterruptedIOException, while isInterrupted reports the flag and close still succeeds.
 */
package Z;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import org.junit.Test;

public class InterruptibleInputStreamTest {

	@Test
	public void readsUntilInterrupted() throws IOException {
		InterruptibleInputStream in = new InterruptibleInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3}));
		assertEquals(1, in.read());
		assertFalse(in.isInterrupted());
		in.interrupt();
		assertTrue(in.isInterrupted());
		try {
			in.read(new byte[2], 0, 2);
			fail();
		}
		catch (InterruptedIOException e) {
		}
		try {
			in.skip(1);
			fail();
		}
		catch (InterruptedIOException e) {
		}
		in.close();
	}
}
