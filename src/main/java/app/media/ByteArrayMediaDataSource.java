package app.media;

import android.media.MediaDataSource;

/** Media held in memory (a decrypted thumbnail or clip), for the platform's media readers. */
public final class ByteArrayMediaDataSource extends MediaDataSource {

    public byte[] data;

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= this.data.length) {
            return -1;
        }
        int count = (int) Math.min(size, this.data.length - position);
        System.arraycopy(this.data, (int) position, buffer, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return this.data.length;
    }

    @Override
    public void close() {
    }
}
