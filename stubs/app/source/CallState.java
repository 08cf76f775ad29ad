// Stand-in for ExoPlayer 2's MediaSource.MediaSourceCaller, under the name MediaSourceBase uses:
// told when a prepared source's timeline changes.
package app.source;

import player.Timeline;

public interface CallState {
    void onSourceInfoRefreshed(MediaSourceBase source, Timeline timeline);
}
