/*
 * Marker interface that narrows Glide's Key type without adding any members.
 */
package app.chat.media;

import com.bumptech.glide.load.Key;

public interface CacheKey extends Key
{
}
