/*
 * Lays out decline and accept buttons side by side with equal widths. Both clicks act only when an
 * incoming-call listener has been set and a CallScreen encloses the overlay. The listener is only
 * checked for being set; the work goes to the screen.
 */
package com.chat.android.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chat.android.util.AppUtil;

import app.call5.CallScreenAction;
import app.call5.CallUiListener;

/**
 * The accept and decline buttons of an incoming call. Accept asks for the call's permissions and
 * then answers (CallScreen.requestPermissions); decline ends the call like the hang-up button.
 */
public class WebRtcIncomingCallOverlay extends LinearLayout {
    public CallUiListener listener;
    public final Button acceptButton;
    public final Button declineButton;

    public WebRtcIncomingCallOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        declineButton = new Button(context);
        declineButton.setText("Decline");
        acceptButton = new Button(context);
        acceptButton.setText("Accept");
        // Decline is added first, so in a left-to-right layout it sits on the left.
        addView(declineButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(acceptButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        acceptButton.setOnClickListener(view -> {
            CallScreen screen = getScreen();
            if (listener != null && screen != null) {
                screen.requestPermissions();
            }
        });
        declineButton.setOnClickListener(view -> {
            CallScreen screen = getScreen();
            if (listener != null && screen != null) {
                // Decline hands a CallScreenAction with code 2 for the screen to
                // AppUtil.runOnMain.
                AppUtil.runOnMain(new CallScreenAction(screen, 2));
            }
        });
    }

    public void setIncomingCallActionListener(CallUiListener listener) {
        this.listener = listener;
    }

    /**
     * Searches every ancestor for the nearest CallScreen and returns null when there is none, so a
     * detached overlay ignores both clicks.
     */
    private CallScreen getScreen() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof CallScreen) {
                return (CallScreen) parent;
            }
        }
        return null;
    }
}
