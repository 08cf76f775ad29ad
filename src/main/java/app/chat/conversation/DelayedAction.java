package app.chat.conversation;

import android.os.Handler;
import android.view.View;

import com.chat.android.membership.sms.SmsVerification;

/**
 * The resend countdown of the SMS screen: runs once a second, counting resendDelayMs down, and when
 * it reaches zero offers the resend link (when the app flag allows it) in place of the waiting text.
 */
public final class DelayedAction implements Runnable {
    public static final long TICK_MS = 1000;

    public final int kind;
    public final SmsVerification activity;
    public final Handler handler;

    public DelayedAction(int kind, SmsVerification activity, Handler handler) {
        this.kind = kind;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        SmsVerification activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        activity.resendDelayMs -= TICK_MS;
        if (activity.resendDelayMs > 0) {
            handler.postDelayed(this, TICK_MS);
            return;
        }
        activity.timerStarted = false;
        if (activity.resendAgainView != null) {
            activity.resendAgainView.setVisibility(View.GONE);
        }
        if (activity.resendView != null && activity.codeField.isEnabled()) {
            activity.resendView.setVisibility(activity.isAppFlagEnabled() ? View.VISIBLE : View.GONE);
        }
    }
}
