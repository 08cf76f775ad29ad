// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the older player view; it draws nothing and keeps what it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class PlayerView extends StyledPlayerView {
    public int shutterBackgroundColor;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShutterBackgroundColor(int color) {
        this.shutterBackgroundColor = color;
    }
}
