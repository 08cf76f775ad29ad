// Stand-in for ExoPlayer 2's MediaItem, under the name the app's media sources use: what to play.
package player;

import android.net.Uri;

public final class MediaItem {

    public final Uri uri;
    public final String mimeType;

    public MediaItem(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
