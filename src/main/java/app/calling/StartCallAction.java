package app.calling;

import android.content.Intent;

import app.base.BaseActivity;

import com.chat.android.webrtc.CallActivity;

/**
 * Run once the call permissions are granted: opens the call screen for friendId with the extras
 * CallActivity reads (friendId, isVideo, exActivityName).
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
        Intent intent = new Intent(activity, CallActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("exActivityName", activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }
}
