// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a source of media for one item.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
