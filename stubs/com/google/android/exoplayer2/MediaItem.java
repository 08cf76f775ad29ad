// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// what to play: a uri, a media id and a start position.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;
    public final String mediaId;
    public final long startPositionMs;

    MediaItem(Uri uri, String mediaId, long startPositionMs) {
        this.uri = uri;
        this.mediaId = mediaId;
        this.startPositionMs = startPositionMs;
    }

    public static final class Builder {
        private Uri uri;
        private String mediaId = "";
        private long startPositionMs;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** Sets the media id. */
        public Builder r(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /** Sets where playback of the item starts, in milliseconds. */
        public Builder b(long startPositionMs) {
            this.startPositionMs = startPositionMs;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, mediaId, startPositionMs);
        }
    }
}
