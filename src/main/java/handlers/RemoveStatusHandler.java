/*
 * Turns the server's account removal reply into navigation: each result starts one of two settings
 * screens from the held activity, and an error only shows a short message.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;

import app.chat.util.TaskState;
import app.ui.toast.ToastDuration;

import c8.ObjectCallback;

import com.chat.android.R;
import com.chat.android.user.settings.AccountDeleteInfoActivity;
import com.chat.android.user.settings.AccountDeleteStatusActivity;

import dialogs.DialogUtils;

/**
 * Receives the server's account removal status from the settings screen: with no request made
 * yet the deletion info screen opens, otherwise the status screen with the state.
 */
public final class RemoveStatusHandler implements ObjectCallback {
    public final Activity activity;
    public final int kind;

    public RemoveStatusHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult() {
        // A reply without a state is handled like NOT_STARTED, so it opens the deletion info
        // screen.
        onResult(TaskState.NOT_STARTED);
    }

    @Override
    public final void onResult(TaskState state) {
        Intent intent;
        if (state == TaskState.NOT_STARTED) {
            intent = new Intent(this.activity, AccountDeleteInfoActivity.class);
        } else {
            intent = new Intent(this.activity, AccountDeleteStatusActivity.class);
            // The state travels under the "removeAccountStatus" extra, which only the status
            // screen's intent carries.
            intent.putExtra("removeAccountStatus", state);
        }
        this.activity.startActivity(intent);
    }

    @Override
    public final void onError() {
        DialogUtils.showMessage(this.activity, this.activity.getString(R.string.unexpectedError), ToastDuration.Short);
    }
}
