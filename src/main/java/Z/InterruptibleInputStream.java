/*
 * Wraps an input stream so another thread can stop its use: after interrupt() sets a flag, calls
 * to read, skip, available and reset throw InterruptedIOException before reaching the wrapped
 * stream. The flag is checked only on entry, so a read already blocked inside the wrapped stream
 * is not cut short. Nothing clears the flag.
 */
package Z;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class InterruptibleInputStream extends FilterInputStream {
    /**
     * Volatile so that a flag set by one thread is seen by the thread that is reading.
     */
    private volatile boolean interrupted = false;


    public InterruptibleInputStream(InputStream in) {
        super(in);
    }


    public final void interrupt() {
        interrupted = true;
    }


    public final boolean isInterrupted() {
        return interrupted;
    }


    public final int read() throws IOException {
        checkInterrupted();
        return in.read();
    }


    public final int read(byte[] b, int off, int len) throws IOException {
        checkInterrupted();
        return in.read(b, off, len);
    }


    public final long skip(long n) throws IOException {
        checkInterrupted();
        return in.skip(n);
    }


    public final int available() throws IOException {
        checkInterrupted();
        return in.available();
    }


    public final synchronized void reset() throws IOException {
        checkInterrupted();
        in.reset();
    }


    private void checkInterrupted() throws InterruptedIOException {
        if (interrupted) {
            throw new InterruptedIOException();
        }
    }


}
