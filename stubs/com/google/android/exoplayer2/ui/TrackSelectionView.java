// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a list of tracks to pick from: c the "default" item, v the "disabled" item, x the track groups,
// y the chosen overrides by group, D whether the tracks are disabled, z whether adaptive selection
// is allowed, A whether several groups may be overridden at once.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackSelectionView extends LinearLayout {
    public final CheckedTextView c;
    public final CheckedTextView v;
    public final List x = new ArrayList();
    public final HashMap y = new HashMap();
    public boolean z;
    public boolean A;
    public boolean D;

    public TrackSelectionView(Context context) {
        this(context, null);
    }

    public TrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        c = new CheckedTextView(context);
        v = new CheckedTextView(context);
        addView(c);
        addView(v);
    }
}
