// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the renderers a player is built with; there are none here.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
