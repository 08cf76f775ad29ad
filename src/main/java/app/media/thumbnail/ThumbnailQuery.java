package app.media.thumbnail;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the stored thumbnail of a media store entry. */
public interface ThumbnailQuery {

    /** A cursor over the thumbnail's file path for uri, or null. */
    Cursor queryThumbnail(Uri uri);
}
