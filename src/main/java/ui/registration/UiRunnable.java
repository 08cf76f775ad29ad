/*
 * Runnable that carries a kind, a target and a flag. Kind 0 completes a registration step on
 * RegisterActivity: it clears lastUserId, then opens SMS verification when the flag is true or
 * shows an error toast when it is false. Kind 1 shows or hides the tab indicator view. Any other
 * kind sets the player engine's enabled flag and tells its listeners.
 */
package ui.registration;

import android.content.Intent;
import android.view.View;

import app.gallery2.BooleanFlagAction;
import app.chat.media2.MultiHolder;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.tabPages.TabControllerActivity;

import app.ui.toast.ToastDuration;

import player.PlaybackEngine;
import player.PlayerEventHandler;

import dialogs.DialogUtils;

@SuppressWarnings("ConstantConditions")
public final class UiRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    @Override
    public void run() {
        switch (kind) {
            case 0:

                RegisterActivity activity = (RegisterActivity) target;
                // Cleared before the flag is checked, so both success and failure leave lastUserId
                // empty.
                MyApplication.getInstance().lastUserId = "";
                if (flag) {
                    activity.startActivity(new Intent(activity, SmsVerification.class));
                } else {
                    DialogUtils.showToast(activity, MyApplication.getAppContext().getString(R.string.unexpectedError), ToastDuration.Short);
                }
                return;
            case 1:

                View view = ((TabControllerActivity) target).indicatorView;
                // A null indicator view is skipped; otherwise the flag picks VISIBLE or GONE.
                if (view != null) view.setVisibility(flag ? View.VISIBLE : View.GONE);
                return;
            default:

                // The target must be a MultiHolder whose secondary is a PlayerEventHandler.
                PlayerEventHandler controller = (PlayerEventHandler) ((MultiHolder)target).secondary;
                PlaybackEngine engine = controller.engine;
                // Event 23 is sent only when the value changes, so posting the same flag twice
                // notifies listeners once.
                if (engine.enabledFlag != flag) {
                    engine.enabledFlag = flag;
                    // BooleanFlagAction of kind 3 carries the new value to each listener.
                    BooleanFlagAction delegate = new BooleanFlagAction(3, flag);
                    engine.listeners.sendEvent(23, delegate);
                }
        }
    }

    public UiRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
