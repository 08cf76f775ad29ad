/*
 * Runs one of several fixed call-screen actions, chosen by the integer code given at construction.
 * Codes 0 to 7 and 9 do nothing. Other codes clear the call timer view, leave picture-in-picture
 * state, start a CallHelper, or call an EGL connection helper, and code 14 throws.
 */
package app.listeners;

import android.view.View;

import com.chat.android.webrtc.CallActivity;
import com.chat.android.webrtc.view.CallScreen;

import app.call3.CallState;
import app.call3.CallTimer;
import app.callui.CallHelper;

import java.util.Timer;

import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;

public final class ActionRunnable implements Runnable {
    public final int action;
    public ActionRunnable(int action) {
        this.action = action;
    }
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return;
            case 8: {
                // Only reads the static field, which makes sure the class is initialised.
                String tag = CallActivity.TAG;
                return;
            }
            case 9:
                return;
            case 10: {
                // Hides the chronometer view if one is set, then drops the static reference so
                // later code sees none.
                View chronometer = CallTimer.chronometer;
                if (chronometer != null) {
                    chronometer.setVisibility(View.GONE);
                }
                CallTimer.chronometer = null;
                return;
            }
            case 11:
                // Clears the shared picture-in-picture flag and touches nothing else.
                CallState.pipMode = false;
                return;
            case 12: {
                Timer timer = CallScreen.callTimer;
                new CallHelper().execute();
                return;
            }
            case 13: {
                Timer timer = CallScreen.callTimer;
                new CallHelper().execute();
                return;
            }
            case 14:
                throw new UnsupportedOperationException("datatransport internals: kind 14");
            case 15:
                EglBase10Impl.EglConnection.b();
                return;
            // Any code outside 0 to 15 ends up here.
            default:
                EglBase14Impl.EglConnection.b();
                return;
        }
    }
}
