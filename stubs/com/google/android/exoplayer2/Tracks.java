// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the tracks a prepared player found, each playable or not. The stand-in decodes nothing, so it
// finds none.
package com.google.android.exoplayer2;

import java.util.Collections;
import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());

    /** One entry a track: whether the player can play it. */
    public final List<Boolean> playable;

    public Tracks(List<Boolean> playable) {
        this.playable = playable;
    }

    /** Whether any track was found. */
    public boolean a() {
        return !playable.isEmpty();
    }

    /** Whether a track can be played (also beyond the device's declared capabilities when allowed). */
    public boolean d(boolean allowExceedingCapabilities) {
        return playable.contains(Boolean.TRUE);
    }
}
