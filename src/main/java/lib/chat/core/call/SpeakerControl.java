package lib.chat.core.call;

import android.content.Intent;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;

/** Asks the call service to turn the speaker on or off. */
public final class SpeakerControl {

    public static void setSpeakerOn(boolean on) {
        Intent intent = new Intent(MyApplication.getAppContext(), CallService.class);
        intent.setAction("ENABLE_SPEAKER");
        intent.putExtra("openSpeaker", on);
        MyApplication.getAppContext().startService(intent);
    }
}
