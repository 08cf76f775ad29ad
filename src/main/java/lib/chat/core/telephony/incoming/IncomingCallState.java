package lib.chat.core.telephony.incoming;

import com.chat.android.service.CallService;

/** Whether an app call is under way while the phone's own call state changes. */
public final class IncomingCallState {

    public boolean isActive() {
        CallService service = CallService.instance;
        return service != null && service.isActive();
    }
}
