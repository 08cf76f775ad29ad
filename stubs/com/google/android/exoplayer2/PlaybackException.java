// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// an error that stopped playback.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
