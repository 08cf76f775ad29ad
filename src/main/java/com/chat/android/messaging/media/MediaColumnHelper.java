package com.chat.android.messaging.media;

import android.provider.MediaStore;

/**
 * Picks the media store columns that hold a picture's width and height as shown: a picture stored
 * turned by 90 or 270 degrees shows its stored height as its width.
 */
public final class MediaColumnHelper {

    private MediaColumnHelper() {
    }

    public static String getWidthColumn(int orientation) {
        return isSideways(orientation) ? MediaStore.MediaColumns.HEIGHT : MediaStore.MediaColumns.WIDTH;
    }

    public static String getHeightColumn(int orientation) {
        return isSideways(orientation) ? MediaStore.MediaColumns.WIDTH : MediaStore.MediaColumns.HEIGHT;
    }

    private static boolean isSideways(int orientation) {
        return orientation == 90 || orientation == 270;
    }
}
