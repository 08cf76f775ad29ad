// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the constants the app reads.
package com.google.android.exoplayer2;

public final class C {
    public static final int INDEX_UNSET = -1;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final long LENGTH_UNSET = -1;

    private C() {
    }
}
