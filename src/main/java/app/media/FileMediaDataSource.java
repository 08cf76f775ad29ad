/*
 * Serves random-access reads of a file to Android's MediaDataSource API. Each read reopens the
 * file, skips forward to the requested position and reads once. The size reported to the media
 * framework is the value passed to the constructor; it is never measured from the file.
 */
package app.media;

import android.media.MediaDataSource;
import android.os.Build;

import com.chat.android.util.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FileMediaDataSource extends MediaDataSource {

    public final File file;
    public final long size;

    public FileMediaDataSource(File file, long size) {
        this.file = file;
        this.size = size;
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
        // A fresh stream is opened on every call and closed by the try-with-resources below, so no
        // read position is kept between calls.
        String path = file.getAbsolutePath();
        InputStream inputStream;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inputStream = Files.newInputStream(Paths.get(path));
        } else {
            inputStream = new FileInputStream(path);
        }
        try (inputStream){
            byte[] skipBuffer = new byte[4096];
            // Skips in chunks of at most 4096 bytes. For example, position 10000 reads 4096, then
            // 4096, then 1808. Reaching the end of the file first returns -1.
            while(position > 0) {
                int read = inputStream.read(skipBuffer, 0, AppUtil.toInt(Math.min(skipBuffer.length, position)));
                if (read == -1) {
                    return -1;
                }
                position -= read;
            }
            // A single read, so it may return fewer than length bytes, or -1 at the end of the
            // file.
            return inputStream.read(buffer, offset, length);
        }
    }

    /**
     * Nothing to release here, because each read closes its own stream.
     */
    @Override
    public final void close() {
    }
}
