/*
 * Dispatches clicks on the group information screen by an action code fixed at construction: 0
 * shows a "will be added soon" snackbar, 1 runs the activity's back handling, and any other value
 * toggles the emoji popup.
 */
package app.chat.groupui;

import android.view.View;

import com.chat.android.R;
import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;

import app.click.SnackbarBuilder;

public final class ChangeGroupInfoClickListener implements View.OnClickListener {
    /**
     * Set once per view when the listener is built; every value other than 0 and 1 falls to the
     * emoji toggle, so unknown codes never fail.
     */
    public final int action;
    public final ChangeGroupInformationActivity activity;

    public ChangeGroupInfoClickListener(ChangeGroupInformationActivity changeGroupInformationActivity, int action) {
        this.action = action;
        this.activity = changeGroupInformationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ChangeGroupInformationActivity changeGroupInformationActivity = this.activity;
        switch (i) {
            case 0: {
                int defaultValue = ChangeGroupInformationActivity.NONE;
                new SnackbarBuilder(changeGroupInformationActivity, 22).show(changeGroupInformationActivity.getString(R.string.willBeAddedSoon));
                return;
            }
            case 1: {
                int defaultValue = ChangeGroupInformationActivity.NONE;
                changeGroupInformationActivity.onBackPressed();
                return;
            }
            default:
                changeGroupInformationActivity.emojiPopup.toggle();
                return;
        }
    }
}
