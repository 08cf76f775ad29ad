package helper;

import com.chat.android.service.CallService;

/**
 * A screen's presenter of the call state; the call screens go on showing a call only while
 * {@link #isEnabled()} holds.
 */
public class Presenter {

    /** Whether a call is under way: the call service's state is none of the ended or idle ones. */
    public static boolean isEnabled() {
        return !CallService.isEnded(CallService.currentState);
    }
}
