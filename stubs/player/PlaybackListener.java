// Stand-in for ExoPlayer 2's Player.Listener, under the name the app's voice-note player uses:
// told of playback state changes (1 idle, 2 buffering, 3 ready, 4 ended) and errors.
package player;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface PlaybackListener {

    void onPlaybackStateChanged(int state);

    void onPlayerError(ExoPlaybackException error);
}
