package app.calling;

import app.base.BaseActivity;
import app.call6.CallManager;
import app.call6.MediaHelper;
import app.callback.FeatureListCallback;
import app.ddp.ClientHolder;
import app.group2.GroupCallback;

/**
 * Run once the call permissions are granted: asks the server to prepare a call to friendId
 * ("preStartCall" with the call type, 2 for video as the video switch asks). Its answer (the
 * friend's version and TURN account) goes to MediaHelper, which starts the call in CallService; a
 * voice call's answer is read by FeatureListCallback kind 0, a video call's by GroupCallback's
 * default mode, which offers a voice call when the friend can't take video.
 */
public final class StartCallAction implements Runnable {
    public final BaseActivity activity;
    public final String friendId;
    public final boolean isVideo;

    public StartCallAction(BaseActivity activity, String friendId, boolean isVideo) {
        this.activity = activity;
        this.friendId = friendId;
        this.isVideo = isVideo;
    }

    @Override
    public final void run() {
        CallManager calls = new CallManager(9, null);
        MediaHelper listener = new MediaHelper(1);
        Object[] args = {friendId, isVideo ? 2 : 1};
        ClientHolder.client.call("preStartCall", args, isVideo ? new GroupCallback(calls, activity, listener, friendId, 4)
                : new FeatureListCallback(calls, listener, friendId, 0));
    }
}
