package androidx.activity;

import android.app.Activity;

import com.chat.android.MyApplication;
import com.chat.android.R;

import app.alrinix.VideoTrimFragment;
import app.ui.toast.ToastDuration;
import dialogs.DialogUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Runnable that picks its action by kind a and runs it on target b, like TargetActionRunnable. Kinds 1 and 28 are
 * the AppCompat tool bar's menu invalidator and Material's bottom-sheet settling step, library
 * internals that the app never constructs.
 */
public final class UiRefreshRunnable implements Runnable {
    public final int a;
    public final Object b;

    public UiRefreshRunnable(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 18: {
                // After a resume or a new trim range, the play icon shows the player's state.
                VideoTrimFragment editor = (VideoTrimFragment) this.b;
                if (editor.trimVideoView == null) {
                    return;
                }
                SimpleExoPlayer player = editor.videoPlayer == null ? null : editor.videoPlayer.player;
                if (player != null && player.G()) {
                    editor.trimVideoView.startAnimation();
                } else {
                    editor.trimVideoView.stopAnimation();
                }
                return;
            }
            case 20: {
                // The contact is no longer active: the current screen says so.
                Activity activity = MyApplication.getInstance().currentActivity;
                if (activity != null) {
                    DialogUtils.showToast(activity, activity.getString(R.string.deletedUserCanNotReceiveMessages), ToastDuration.Long);
                }
                return;
            }
            default:
                throw new UnsupportedOperationException("UiRefreshRunnable kind " + this.a);
        }
    }
}
