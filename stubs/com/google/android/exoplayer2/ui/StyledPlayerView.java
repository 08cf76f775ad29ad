// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a view that would show a player's video and controls; it draws nothing and keeps the player and
// control dispatcher it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StyledPlayerView extends FrameLayout {
    public Object player;
    public Object controlDispatcher;
    public boolean resumed;
    public boolean useController = true;

    public StyledPlayerView(Context context) {
        this(context, null);
    }

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Object player) {
        this.player = player;
    }

    /** Whether the playback controls are shown. */
    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setControlDispatcher(Object controlDispatcher) {
        this.controlDispatcher = controlDispatcher;
    }

    /** Pauses the view. */
    public void B() {
        resumed = false;
    }

    /** Resumes the view. */
    public void C() {
        resumed = true;
    }
}
