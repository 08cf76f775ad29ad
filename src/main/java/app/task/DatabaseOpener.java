/*
 * Holds what is needed to open a named database asset and routes outcomes to a Callback. The
 * constructor records the executor, callback, file name and directory, and picks a key array by
 * SDK level. openAssetStream opens an asset through a file descriptor, and postCallback hands a
 * result to the executor through a DispatchTask of kind 0, so onResult runs on whatever thread the
 * executor uses.
 */
package app.task;

import android.content.res.AssetManager;
import android.os.Build;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class DatabaseOpener {
    public final String name;
    public final File file;
    public final Executor executor;
    public final byte[] versionKey;
    public boolean loaded;
    public byte[] bytes;
    public Object[] db;

    public final Callback callback;

    public DatabaseOpener(AssetManager assetManager, Executor executor, Callback callback, String dbFileName, File callerWorkingDirectory) {
        byte[] keyBytes;
        this.loaded = false;
        this.executor = executor;
        this.callback = callback;
        this.name = dbFileName;
        this.file = callerWorkingDirectory;
        int apiVersion = Build.VERSION.SDK_INT;
        // Picks the key bytes matching the running SDK level.
        switch (apiVersion) {
            // SDK 31–33 share one array, 28–30 another and 24–25 another, while 26 and 27 each get
            // their own.
            case 31:
            case 32:
            case 33:
                keyBytes = VersionKeys.API_31;
                break;
            case 28:
            case 29:
            case 30:
                keyBytes = VersionKeys.API_28;
                break;
            case 27:
                keyBytes = VersionKeys.API_27;
                break;
            case 26:
                keyBytes = VersionKeys.API_26;
                break;
            case 25:
            case 24:
                keyBytes = VersionKeys.API_24;
                break;
            // Any level outside 24–33 leaves versionKey null. For example, SDK 23 or 34 gets null.
            default:
                keyBytes = null;
                break;
        }
        this.versionKey = keyBytes;
    }

    /**
     * openFd works only for assets stored uncompressed, so a compressed asset ends up in the catch
     * below rather than yielding a stream.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String assetName) throws IOException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = assetManager.openFd(assetName).createInputStream();
        } catch (FileNotFoundException fnfe) {
            String message = fnfe.getMessage();
            // Only a not-found error whose message mentions "compressed" triggers onFallback. Any
            // other not-found error is swallowed silently.
            if (message != null && message.contains("compressed")) {
                this.callback.onFallback();
            }
        }
        // Null here means openFd failed with FileNotFoundException. Any other IOException
        // propagates to the caller.
        return fileInputStream;
    }

    /**
     * This uses the (target, arg, payload, kind) constructor. The other constructor takes payload
     * before arg, so the argument order here decides which fields get filled.
     */
    public final void postCallback(int errorCode, Serializable err) {
        DispatchTask task = new DispatchTask(this, errorCode, err, 0);
        this.executor.execute(task);
    }
}
