// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a player's states and the listener that hears of them.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerError(ExoPlaybackException error) {
        }

        /** The tracks of the prepared media. */
        default void A(Tracks tracks) {
        }

        /** The playback state changed to one of the STATE_ values. */
        default void v(int playbackState) {
        }
    }
}
