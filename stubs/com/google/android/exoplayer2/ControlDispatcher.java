// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// what a player view asks a player to do; each returns whether it was done.
package com.google.android.exoplayer2;

public interface ControlDispatcher {
    /** Set play when ready. */
    boolean G(Player player, boolean playWhenReady);

    /** Prepare. */
    boolean x(Player player);

    boolean dispatchSetPlaybackParameters(Player player, PlaybackParameters playbackParameters);

    /** Previous. */
    boolean y(Player player);

    /** Next. */
    boolean j(Player player);

    /** Rewind. */
    boolean o(Player player);

    boolean dispatchSetRepeatMode(Player player, int repeatMode);

    /** Set shuffle mode. */
    boolean w(Player player, boolean shuffleModeEnabled);

    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);

    /** Fast forward. */
    boolean D(Player player);

    /** Whether rewind is enabled. */
    boolean E();

    /** Whether fast forward is enabled. */
    boolean l();
}
