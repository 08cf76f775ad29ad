/*
 * Forwards system broadcasts seen during a call to CallService as service intents. The mode field
 * picks the role: the no-argument constructor gives 0 and the Object constructor gives 1. Each
 * role acts only while CallManager.isInCallState() is true and CallService.currentState is not 10.
 * It then starts CallService with the action "SCREEN_OFF" or "CHANGE_RINGER_MODE".
 */
package app.call4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chat.android.service.CallService;

public final class CallEventReceiver extends BroadcastReceiver {
    // 0 handles screen-off broadcasts, any other value handles ringer mode changes
    public int mode;

    public CallEventReceiver() {
        this(0);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                "i".concat("PowerButtonReceiver");
                if (CallManager.isInCallState() && "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    CallServiceIntents screenOffIntents = new CallServiceIntents();
                    // 10 is the state in which CallManager.releaseCall resets every CallState
                    // field, so no intent is sent then.
                    if (CallService.currentState != 10) {
                        Intent screenOffIntent = new Intent(screenOffIntents.context, CallService.class);
                        screenOffIntent.setAction("SCREEN_OFF");
                        screenOffIntents.context.startService(screenOffIntent);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every non-zero mode lands here. The action is checked before the call state, so
                // other broadcasts are ignored even in a call.
                if ("android.media.RINGER_MODE_CHANGED".equals(intent.getAction())) {
                    "i".concat("RingerModeChangeReceiver");
                    if (CallManager.isInCallState()) {
                        CallServiceIntents callServiceIntents = new CallServiceIntents();
                        if (CallService.currentState != 10) {
                            Intent ringerIntent = new Intent(callServiceIntents.context, CallService.class);
                            ringerIntent.setAction("CHANGE_RINGER_MODE");
                            callServiceIntents.context.startService(ringerIntent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public CallEventReceiver(int mode) {
        this.mode = mode;
    }

    public CallEventReceiver(Object unused) {
        this(1);
    }
}
