/*
 * Tracks which network requirements are unmet and updates the SMS verification screen when that
 * set changes. checkRequirements compares the current unmet bits with the stored ones, and only a
 * change reaches the listener, which must be a SmsVerification. When connected, the screen's state
 * is reset and the code may be submitted again; otherwise the no-internet message is shown.
 * NetworkStateCallback runs these checks through this object's handler.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.view.View;
import com.chat.android.MyApplication;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.membership.sms.view.VerificationView;
import com.google.android.exoplayer2.scheduler.Requirements;

import app.click.MultiReceiver;
import app.sms.VerificationCallback;

public final class NetworkRequirementsWatcher {
    public final Context context;
    public final VerificationCallback listener;
    public final Handler handler;
    public final Requirements requirements;
    public NetworkStateCallback networkCallback;
    public MultiReceiver receiver;
    /**
     * Starts at 0, so the first check acts only if some requirement is already unmet.
     */
    public int notMetRequirements;

    public NetworkRequirementsWatcher(Context context_, VerificationCallback listener_, Requirements criteria_) {
        // The application context is kept instead of the given one, so the watcher does not hold
        // on to an activity.
        this.context = context_.getApplicationContext();
        this.listener = listener_;
        this.requirements = criteria_;
        // The handler runs on the calling thread's looper, or on the main looper if that thread
        // has none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        handler = new Handler(looper, null);
    }

    public void checkRequirements() {
        int oldNotMetRequirements = notMetRequirements;
        int notMetRequirements_ = requirements.getNotMetRequirements(context);
        // The new bits are stored before the screen checks, so the change is still recorded when
        // the code below returns early.
        if (oldNotMetRequirements != notMetRequirements_) {
            this.notMetRequirements = notMetRequirements_;
            SmsVerification task_ = (SmsVerification) listener;
            // Nothing happens on the screen while its receivers are not registered.
            if (!task_.receiversRegistered)
                return;
            if (task_.isConnected()) {
                task_.state = 0;
                // With a login present, a retry happens only while the alert or the progress bar
                // is visible (visibility 0). The send in flight is cleared before the code is submitted again.
                if (!MyApplication.getInstance().loginInfo.isEmpty()) {
                    VerificationView view = task_.verificationView;
                    if (view.alertView.getVisibility() == View.VISIBLE || view.progressBar.getVisibility() == View.VISIBLE) {
                        task_.verifying = false;
                        task_.submitCode(task_.codeField.getText().toString());
                    }
                }
            } else
                task_.showNoInternet(false);
        }
    }
}
