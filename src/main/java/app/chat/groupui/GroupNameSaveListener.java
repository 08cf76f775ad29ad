/*
 * Saves a changed group name from the change-group-information screen. A click disables the
 * confirm button and validates the trimmed name. It stops early if the name is unchanged, the
 * network is down or there is no server session; each of these stops except the unchanged case
 * re-enables the button and shows a message. Otherwise it shows a progress dialog and passes the
 * name and avatarBytes to BackgroundTasks.encryptText. It then calls the server's updateGroupTitle
 * method with an ApiCallback that receives the outcome.
 */
package app.chat.groupui;

import android.app.Dialog;
import android.view.View;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;

import app.attachment5.GroupTask;
import app.call6.MediaHelper;
import com.chat.android.util.view.CustomEditText;
import app.click.SnackbarBuilder;
import app.ddp.ClientHolder;
import app.ui.click.ApiCallback;

import dialogs.DialogUtils;

import tasks.BackgroundTasks;

public final class GroupNameSaveListener implements View.OnClickListener {
    public final ChangeGroupInformationActivity activity;
    /**
     * Sent as the first argument of updateGroupTitle, ahead of the encoded title and groupId.
     */
    public final String groupName;
    /**
     * Passed with the name to BackgroundTasks.encryptText; a null result from that call ends in
     * groupTask.fail(4).
     */
    public final byte[] avatarBytes;
    public final int groupId;

    public GroupNameSaveListener(ChangeGroupInformationActivity activity, String groupName, byte[] avatarBytes, int groupId) {
        this.activity = activity;
        this.groupName = groupName;
        this.avatarBytes = avatarBytes;
        this.groupId = groupId;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = ChangeGroupInformationActivity.NONE;
        ChangeGroupInformationActivity changeGroupInformationActivity = this.activity;
        changeGroupInformationActivity.setCheckFabEnabled(false);
        CustomEditText nameEdit = changeGroupInformationActivity.groupNameEdit;
        String name = (nameEdit != null ? nameEdit.getText().toString() : "");
        // Whitespace-only names count as empty. Length is measured on the trimmed text, so " a"
        // fails the minimum.
        if (name != null && !name.trim().isEmpty()) {
            if (name.trim().length() < 2) {
                DialogUtils.showMessage(MyApplication.getInstance().currentActivity, changeGroupInformationActivity.checkFab, MyApplication.getAppContext().getString(R.string.minGroupNameLength));
                changeGroupInformationActivity.setCheckFabEnabled(true);
            } else if (name.equals(changeGroupInformationActivity.group.getTitle())) {
                changeGroupInformationActivity.finish();
            } else if (!app.connection.ConnectionMonitor.isNetworkAvailable()) {
                new SnackbarBuilder(changeGroupInformationActivity, 22).show(changeGroupInformationActivity.getString(R.string.pleaseInternetConnection));
                changeGroupInformationActivity.setCheckFabEnabled(true);
            } else if (!com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                new SnackbarBuilder(changeGroupInformationActivity, 22).show(changeGroupInformationActivity.getString(R.string.canNotConnectToServer));
                changeGroupInformationActivity.setCheckFabEnabled(true);
            } else {
                GroupTask groupTask = MyApplication.getInstance().groupTask;
                BackgroundTasks.showProgress(changeGroupInformationActivity, changeGroupInformationActivity.getString(R.string.changingGroupInformation));
                groupTask.account = (Dialog) groupTask.account;
                MediaHelper mediaHelper = (MediaHelper) groupTask.listener;
                String encoded = BackgroundTasks.encryptText(name, this.avatarBytes);
                // On a null encoding, control falls through to groupTask.fail(4) after the
                // progress dialog has been shown and while the button is still disabled.
                if (encoded != null) {
                    Object[] args = new Object[3];
                    args[0] = this.groupName;
                    args[1] = encoded;
                    args[2] = Integer.valueOf(this.groupId);
                    if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                        ClientHolder.client.call("updateGroupTitle", args, new ApiCallback(mediaHelper, name, groupTask));
                        return;
                    } else {
                        groupTask.reportFailure();
                        return;
                    }
                }
                groupTask.fail(4);
            }
        } else {
            DialogUtils.showMessage(MyApplication.getInstance().currentActivity, changeGroupInformationActivity.checkFab, MyApplication.getAppContext().getString(R.string.mustGroupName));
            changeGroupInformationActivity.setCheckFabEnabled(true);
        }
    }
}
