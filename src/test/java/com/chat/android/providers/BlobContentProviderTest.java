/*
 * Stores a small blob through MediaStorage.importStream and then reads it back only through the
 * ContentResolver, as another app would. It checks the MIME type, a projection that names an
 * unknown column, that insert, update and delete all change nothing, and what a query with no
 * projection returns.
 */
package com.chat.android.providers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import app.media.MediaStorage;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: a stored blob is served to other apps by its uri, read-only. (openFile hands out the
 * content through StorageManager's proxy file descriptor, the system's FUSE bridge, which the
 * host here lacks.)
 */
@RunWith(RobolectricTestRunner.class)
public class BlobContentProviderTest {

    @Test
    public void servesStoredBlobReadOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] data = "a small picture".getBytes("UTF-8");
        Uri uri = MediaStorage.importStream(context, "image/png", "photo.png", data.length, new ByteArrayInputStream(data));
        ContentResolver resolver = context.getContentResolver();

        assertEquals("image/png", resolver.getType(uri));
        // "_data" is asked for, but only two columns come back, so the provider drops columns it
        // does not serve instead of failing the query.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DISPLAY_NAME, "_data"}, null, null, null)) {
            assertEquals(2, cursor.getColumnCount());
            assertTrue(cursor.moveToFirst());
            // The size is the byte count of the UTF-8 encoding, 15 for "a small picture".
            assertEquals(data.length, cursor.getLong(0));
            assertEquals("photo.png", cursor.getString(1));
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "other.png");
        // insert gives null and update and delete count 0 rows, so none of the three writes
        // anything.
        assertNull(resolver.insert(uri, values));
        assertEquals(0, resolver.update(uri, values, null, null));
        assertEquals(0, resolver.delete(uri, null, null));
        // The name is read again to prove the refused update left "photo.png" in place.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo.png", cursor.getString(0));
        }
        // A null projection falls back to the provider's DEFAULT_PROJECTION, in that column order.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertArrayEquals(BlobContentProvider.DEFAULT_PROJECTION, cursor.getColumnNames());
        }
    }
}
