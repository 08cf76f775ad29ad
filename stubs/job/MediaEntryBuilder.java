// Stand-in for ExoPlayer 2's MediaItem.Builder, under the name the app's voice-note player uses.
package job;

import android.net.Uri;

import player.MediaItem;

public final class MediaEntryBuilder {

    public Uri uri;
    public String mimeType;

    public final MediaItem build() {
        return new MediaItem(uri, mimeType);
    }
}
