/*
 * Groups the item list, thumbnail query, array pool and content resolver in final fields so they
 * can be passed together.
 */
package app.media.thumbnail;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.List;

public final class ThumbnailLoaderArgs {

  public final ThumbnailQuery thumbnailQuery;
  public final ArrayPool arrayPool;
  public final ContentResolver resolver;
  public final List items;

  /**
   * The parameters come in a different order from the fields, with items first, so callers must
   * follow this signature.
   */
  public ThumbnailLoaderArgs(
      List items,
      ThumbnailQuery thumbnailQuery,
      ArrayPool arrayPool,
      ContentResolver resolver) {
    this.thumbnailQuery = thumbnailQuery;
    this.arrayPool = arrayPool;
    this.resolver = resolver;
    this.items = items;
  }
}
