/*
 * Queries the external images table for each picture's id, modification time, type, orientation,
 * pixel size and byte size, sorted by modification time descending so that the first row is the
 * newest picture.
 */
package com.chat.android.messaging.media.gallery.recent;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Loads the newest pictures from the phone's media store, newest first.
 */
public class RecentPhotosLoader extends CursorLoader {

    public static final Uri BASE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final int LIMIT = 100;

    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE
    };

    public RecentPhotosLoader(Context context) {
        // The row cap of LIMIT goes on the URI as a "limit" query parameter, and no selection is
        // passed, so this query filters out no picture.
        super(context, BASE_URI.buildUpon().appendQueryParameter("limit", String.valueOf(LIMIT)).build(),
                PROJECTION, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }
}
