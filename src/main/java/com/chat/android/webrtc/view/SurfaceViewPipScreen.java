/*
 * Adds no behaviour to SwitchableRenderer; it only passes the context and attributes through to
 * it.
 */
package com.chat.android.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;

import app.call5.SwitchableRenderer;

/** The video call's small picture-in-picture renderer. */
public class SurfaceViewPipScreen extends SwitchableRenderer {
    public SurfaceViewPipScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
