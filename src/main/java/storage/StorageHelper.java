/*
 * Forwards two storage calls: a read-only proxy descriptor whose reads the callback answers on the
 * handler's thread, and a directory chain made with the given attributes; any IOException goes to
 * the caller.
 */
package storage;

import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.ProxyFileDescriptorCallback;
import android.os.storage.StorageManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

/** Storage calls of API 26 and later. */
public final class StorageHelper {

    private StorageHelper() {
    }

    /** A read-only descriptor whose reads callback answers on handler's thread. */
    public static ParcelFileDescriptor openProxyFileDescriptor(StorageManager manager, ProxyFileDescriptorCallback callback, Handler handler) throws IOException {
        return manager.openProxyFileDescriptor(ParcelFileDescriptor.MODE_READ_ONLY, callback, handler);
    }

    /**
     * A directory that already exists is no error, but a file that is not a directory at dir
     * throws FileAlreadyExistsException.
     */
    public static Path createDirectories(Path dir, FileAttribute<?>... attributes) throws IOException {
        return Files.createDirectories(dir, attributes);
    }
}
