package com.chat.android.webrtc;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.call3.AudioRouter;

/**
 * Receives the call service's answer to IS_IN_CALL; while a call runs (result 1) the audio route
 * is worked out again, since a phone call may have moved it.
 */
public class InCallListener extends ResultReceiver {
    public final AudioRouter router;

    public InCallListener(AudioRouter router, Handler handler) {
        super(handler);
        this.router = router;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == 1 && router != null) {
            router.refreshRoute();
        }
    }
}
