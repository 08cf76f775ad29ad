/*
 * Finds the stored thumbnail of an image through the content resolver given at construction,
 * returning a cursor over the thumbnail data column.
 */
package app.media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageThumbnailCursor implements ThumbnailQuery {

  public final ContentResolver resolver;

  public ImageThumbnailCursor(ContentResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public final Cursor queryThumbnail(Uri uri) {
    // The URI's last path segment is used as the image id, so a URI ending in /42 selects rows
    // with image_id 42 and kind 1.
    String imageId = uri.getLastPathSegment();

    return this.resolver.query(
        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
        PROJECTION,
        "kind = 1 AND image_id = ?",
        new String[] { imageId },
        null);
  }

  public static final String[] PROJECTION = new String[] { MediaStore.Images.Thumbnails.DATA };
}
