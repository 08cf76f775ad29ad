/*
 * Adds no behaviour to SwitchableRenderer; it only passes the context and attributes through.
 */
package com.chat.android.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;

import app.call5.SwitchableRenderer;

/** The video call's full-screen renderer. */
public class SurfaceViewFullScreen extends SwitchableRenderer {
    public SurfaceViewFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
