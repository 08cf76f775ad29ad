/*
 * Serves blob uris as read-only content. Metadata and MIME type come from BlobUriUtil, and file
 * contents are copied into an anonymous shared-memory MemoryFile returned as a
 * ParcelFileDescriptor. query yields one row holding only the requested display name and size
 * columns, while insert, update and delete change nothing. attachInfo refuses to attach unless the
 * provider is unexported and grants uri permissions. From Android O the memory file is served
 * through a proxy descriptor driven by a handler thread; on older releases its raw descriptor is
 * pulled out by reflection.
 */
package com.chat.android.providers;

import app.events.TaskRunnable;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.provider.MediaStore;

import storage.StorageHelper;

import com.bumptech.glide.MiscHelpers;
import com.chat.android.MyApplication;
import com.chat.android.util.AppUtil;

import app.media.MemoryFileCallback;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import blob.BlobUriUtil;

public final class BlobContentProvider extends ContentProvider {

    /**
     * Used when the caller passes no projection: display name, then size.
     */
    public static final String[] DEFAULT_PROJECTION = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    // The provider may only be reached through granted uri permissions
    public void verifyAttachInfo(Context context, ProviderInfo info) {
        // The base attach runs first, so a provider declared exported, or without uri permission
        // grants, fails with SecurityException during attachment.
        super.attachInfo(context, info);

        if (info.exported) {
            throw new SecurityException("Provider must not be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grant uri permissions");
        }
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        verifyAttachInfo(context, info);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // ignore selection, selectionArgs, sortOrder

        if (projection == null || projection.length <= 0) {
            projection = DEFAULT_PROJECTION;
        }

        // fetch available data
        final String mime = BlobUriUtil.getMimeType(uri);
        // When the uri carries a display name, it is the fourth path segment (index 3).
        String display_name = BlobUriUtil.hasDisplayName(uri) ? uri.getPathSegments().get(3) : null;
        Long size = BlobUriUtil.getSize(uri);
        // Without a size or MIME type query returns null instead of a cursor.
        if (size == null) return null;
        if (mime == null) return null;
        // Fallback name derived from the MIME type, e.g. image/png becomes image.png.
        if (display_name == null) display_name = mime.replace('/', '.');

        if (projection.length == 0) {
            projection = DEFAULT_PROJECTION;
        }

        // if only certain columns are requested, override projection
        List<String> conditionedProjection = new ArrayList<>(projection.length);
        List<Object> conditionedResults = new ArrayList<>(projection.length);
        // Unknown column names are dropped and a repeated name yields a repeated column. For
        // example {size, title} gives only a SIZE column, and a projection with no known names
        // gives a cursor with no columns.
        for (String projectionElement : projection) {
            if (MediaStore.MediaColumns.DISPLAY_NAME.equals(projectionElement)) {
                conditionedProjection.add(MediaStore.MediaColumns.DISPLAY_NAME);
                conditionedResults.add(display_name);

            } else if (MediaStore.MediaColumns.SIZE.equals(projectionElement)) {
                conditionedProjection.add(MediaStore.MediaColumns.SIZE);
                conditionedResults.add(size);
            }
        }

        // query
        MatrixCursor cursor = new MatrixCursor(conditionedProjection.toArray(new String[0]), 1);
        // Exactly one row, with values in the same order as the kept columns.
        cursor.addRow(conditionedResults.toArray(new Object[0]));

        // done
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return BlobUriUtil.getMimeType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null, and delete and update below report zero
        // rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // ignore mode

        Context context = MyApplication.getAppContext();

        // Any failure, including a missing size or a reflection error from
        // createMemoryFileDescriptor, is reported as FileNotFoundException.
        try (InputStream in = BlobUriUtil.streamSource.openInputStream(context, uri)) {
            Long size = BlobUriUtil.getSize(uri);
            if (size == null)
                throw new FileNotFoundException();
            // MemoryFile takes an int length, so the long size goes through AppUtil.toInt.
            return createMemoryFileDescriptor(in, AppUtil.toInt(size));

        } catch (Exception e) {
            throw new FileNotFoundException();
        }
    }

    public static ParcelFileDescriptor createMemoryFileDescriptor(InputStream in, int size) throws IOException {
        // The unnamed shared-memory region is sized from the size reported for the uri before the
        // stream is copied in.
        MemoryFile memoryFile = new MemoryFile(null, size);

        try (OutputStream os = memoryFile.getOutputStream()) {
            MiscHelpers.copyAndClose(in, os);
        }

        // From O onward a proxy descriptor is returned. Reads are served by MemoryFileCallback
        // through a handler on a dedicated thread, and that thread is also handed to the
        // TaskRunnable given to the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageManager sm = MyApplication.getAppContext().getSystemService(StorageManager.class);

            Objects.requireNonNull(sm);

            HandlerThread handlerThread = new HandlerThread("MemoryFile");
            handlerThread.start();

            Handler h = new Handler(handlerThread.getLooper());
            return StorageHelper.openProxyFileDescriptor(sm, new MemoryFileCallback(memoryFile, new TaskRunnable(handlerThread, 9)), h);

        } else {
            // Older releases expose the memory file's descriptor only through reflection
            try {
                // getFileDescriptor is looked up by name on MemoryFile, and the int is read from
                // FileDescriptor's private descriptor field.
                Method getFileDescriptor = MemoryFile.class.getDeclaredMethod("getFileDescriptor");

                FileDescriptor fileDescriptor = (FileDescriptor) getFileDescriptor.invoke(memoryFile);
                Field descriptor = fileDescriptor.getClass().getDeclaredField("descriptor");
                descriptor.setAccessible(true);
                int fd = descriptor.getInt(fileDescriptor);
                // adoptFd takes ownership of that integer descriptor for the returned
                // ParcelFileDescriptor.
                return ParcelFileDescriptor.adoptFd(fd);

            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
                // Reflection failures are wrapped as IOException, which openFile turns into
                // FileNotFoundException.
                throw new IOException(e);
            }
        }
    }


}
