/*
 * Runs when a group-exit prompt is confirmed, either deleting the group or just leaving it on the
 * server. onPositive picks the branch from deleteGroup and shows a message built from a string
 * resource formatted with gmsPackageName. It then sends groupId and requestCode through
 * ClientHolder.client, using a GroupMemberCallback on the application's shared groupTask. Without
 * a server session it calls reportFailure on that task instead.
 */
package group;

import android.app.Dialog;

import app.attachment5.GroupTask;
import app.ddp.ClientHolder;
import app.group2.GroupMemberCallback;
import app.chat.ui.ResultCallback;

import com.bumptech.glide.ConnectionAndImageHelpers;
import com.chat.android.MyApplication;
import com.chat.android.R;

import tasks.BackgroundTasks;

public final class GroupExitAction implements ResultCallback {
    public boolean deleteGroup;
    public String groupId;
    public String gmsPackageName;
    public int requestCode;

    /**
     * requestCode and gmsPackageName are fixed here; only groupId and deleteGroup come from the
     * caller.
     */
    public GroupExitAction(String groupId, boolean deleteGroup) {
        gmsPackageName = "com.google.android.gms";
        this.groupId = groupId;
        requestCode = 4225;
        this.deleteGroup = deleteGroup;
    }


    /**
     * Declining does nothing: no message, no server call and no task update.
     */
    @Override
    public void onNegative() {

    }

    @Override
    public void onPositive() {
        if (deleteGroup) {
            GroupTask task = MyApplication.getInstance().groupTask;
            Object[] params = {groupId, requestCode};
            BackgroundTasks.showMessage(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.leavingAndClosingGroup, gmsPackageName));
            task.account = (Dialog) task.account;
            // Only call the server when a connection is available.
            if (ConnectionAndImageHelpers.hasServerSession()) {
                // The callback gets 1 here and 0 in the leave branch, both built on the same
                // shared task.
                ClientHolder.client.call("deleteGroup", params, new GroupMemberCallback(task, 1));
            } else {
                task.reportFailure();
            }
        } else {
            GroupTask task = MyApplication.getInstance().groupTask;
            Object[] params = {groupId, requestCode};
            BackgroundTasks.showMessage(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.leavingFromGroup, gmsPackageName));
            task.account = (Dialog) task.account;
            if (ConnectionAndImageHelpers.hasServerSession()) {
                ClientHolder.client.call("leaveGroup", params, new GroupMemberCallback(task, 0));
            } else {
                task.reportFailure();
            }
        }
    }

    /**
     * Leaves every field at its Java default, so deleteGroup is false and onPositive would take
     * the leave branch with a null groupId and requestCode 0.
     */
    public GroupExitAction() {
    }
}
