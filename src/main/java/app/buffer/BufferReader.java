package app.buffer;

import app.logging.AppStartup;

import java.nio.ByteBuffer;

/**
 * Base class for readers over a ByteBuffer region that starts at {@code offset}.
 * {@code limit} bounds the indexes accepted by {@link #readShort(int)}.
 */
public abstract class BufferReader {

    public ByteBuffer buffer;
    public int limit;
    public int offset;
    public int type;

    // Creates the shared AppStartup instance on first use.
    public BufferReader() {
        // Only the first reader built while instance is null creates it; later readers reuse that
        // instance.
        if (AppStartup.instance == null) {
            AppStartup.instance = new AppStartup();
        }
    }

    /**
     * Returns the short at offset + idx when idx < limit, otherwise 0.
     */
    public final int readShort(int idx) {
        // Any idx at or past limit gives 0 without touching the buffer; the read position is
        // offset + idx.
        return (idx < limit) ? buffer.getShort(offset + idx) : 0;
    }
}
