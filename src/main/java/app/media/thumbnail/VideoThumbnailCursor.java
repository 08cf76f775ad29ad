/*
 * Finds the stored thumbnail of a video through the content resolver given at construction,
 * returning a cursor over the thumbnail data column.
 */
package app.media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailCursor implements ThumbnailQuery {

  public final ContentResolver resolver;

  public VideoThumbnailCursor(ContentResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public final Cursor queryThumbnail(Uri uri) {
    // The URI's last path segment is used as the video id, so a URI ending in /42 selects rows
    // with video_id 42 and kind 1.
    String videoId = uri.getLastPathSegment();

    return this.resolver.query(
        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
        PROJECTION,
        "kind = 1 AND video_id = ?",
        new String[] { videoId },
        null);
  }

  public static final String[] PROJECTION = new String[] { MediaStore.Video.Thumbnails.DATA };
}
