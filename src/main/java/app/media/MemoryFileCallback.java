/*
 * Exposes an in-memory file through a proxy file descriptor. The size and reads come from the
 * MemoryFile. On release, the memory file is closed and then the supplied callback runs.
 */
package app.media;

import android.os.MemoryFile;
import android.os.ProxyFileDescriptorCallback;
import android.system.ErrnoException;
import android.system.OsConstants;

import app.events.TaskRunnable;

import java.io.IOException;
import java.io.InputStream;

public final class MemoryFileCallback extends ProxyFileDescriptorCallback {
    public final MemoryFile memoryFile;
    public final Runnable releaseCallback;

    public MemoryFileCallback(MemoryFile memoryFile, TaskRunnable releaseCallback) {
        this.memoryFile = memoryFile;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public final long onGetSize() {
        return memoryFile.length();
    }

    @Override
    public final int onRead(long offset, int size, byte[] data) throws ErrnoException {
        try {
            // Every read opens a new stream and skips to the offset, so reads at different offsets
            // do not depend on each other. A short skip is treated as impossible. An IOException
            // is reported to the descriptor as EBADF.
            InputStream inputStream = memoryFile.getInputStream();
            if (inputStream.skip(offset) != offset) {
                throw new AssertionError();
            }
            return inputStream.read(data, 0, size);
        } catch (IOException e) {
            throw new ErrnoException("onRead", OsConstants.EBADF);
        }
    }

    @Override
    public final void onRelease() {
        // Closes the memory before running the callback, so the callback sees the memory already
        // freed.
        memoryFile.close();
        releaseCallback.run();
    }
}
