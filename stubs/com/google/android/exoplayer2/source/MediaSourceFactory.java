// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// makes a media source for an item.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSourceFactory {
    MediaSource createMediaSource(MediaItem mediaItem);
}
