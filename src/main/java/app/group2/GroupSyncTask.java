/*
 * Walks the GroupInfo rows returned by a query on the "state" field of the task's Realm and acts
 * on each according to GroupStateIndex.b of its state. Result 0 hands the row's data to the app's
 * group task. Result 1 encrypts the title with the group key and calls createGroup. Result 2 calls
 * verifyGroup. Any other result is skipped. Each row is first copied into a GroupInfoData that
 * carries a private key read from the same Realm.
 */
package app.group2;

import com.chat.android.MyApplication;

import app.attachment5.GroupTask;
import app.call6.CallManager;
import app.ddp.ClientHolder;
import dialogs.DialogUtils;
import app.group3.GroupInfoData;
import app.group4.GroupInfo;
import tasks.BackgroundTasks;
import background.BackgroundTask;
import io.realm.RealmQuery;
import io.realm.RealmCollectionIterator;
import io.realm.internal.OsResultsIterator;
import io.realm.n0_2;
import io.realm.RealmResults;
import q.GroupStateIndex;

public final class GroupSyncTask extends BackgroundTask {

    public final CallManager callback;

    public GroupSyncTask(CallManager callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        n0_2 realm_ = this.realm;
        RealmQuery<GroupInfo> query_ = realm_.n0(GroupInfo.class);
        query_.r("state");
        query_.w("state", "VERIFIED");
        RealmResults result_ = query_.l();
        // The loop ends only when hasNext is false; every other branch continues with the next
        // row.
        OsResultsIterator iterator = new RealmCollectionIterator(result_);
        while (true) {
            GroupInfo info;
            int state_;
            if (!iterator.hasNext())
                break;
            info = (GroupInfo) iterator.next();
            GroupInfoData datum = GroupInfoData.create(info);
            // The private key is looked up again for every row and attached to that row's data.
            datum.privateKey = DialogUtils.toKey(com.bumptech.glide.MiscHelpers.findPrivateKeyBytes(realm_));
            state_ = GroupStateIndex.b(datum.state);
            // Only results 0, 1 and 2 lead to work; any other value falls through to continue.
            if (state_ != 0) {
                if (state_ != 1) {
                    if (state_ != 2)
                        continue;
                    GroupTask task = MyApplication.getInstance().groupTask;
                    Object[] args = {datum.groupServerId};
                    // The server is called only when ConnectionAndImageHelpers.hasServerSession() holds. Otherwise the task gets
                    // onOffline and the loop moves on to the next row.
                    if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                        // GroupSettingsCallback gets code 1 here and code 0 for createGroup below.
                        ClientHolder.client.call("verifyGroup", args, new GroupSettingsCallback(task, 1));
                        continue;
                    }
                    task.reportFailure();
                    continue;
                }
                // createGroup takes three arguments in order: server id, encrypted title, image.
                Object[] args = new Object[3];
                // The title is sent encrypted with the row's group key, never as plain text.
                String title = BackgroundTasks.encryptText(datum.title, datum.groupKey);
                GroupTask task = MyApplication.getInstance().groupTask;
                args[0] = datum.groupServerId;
                args[1] = title;
                args[2] = datum.image;
                // Same session check as the verifyGroup branch: without a session, reportFailure
                // is called instead.
                if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                    ClientHolder.client.call("createGroup", args, new GroupSettingsCallback(task, 0));
                    continue;
                }
                task.reportFailure();
                continue;
            }
            // Result 0 makes no server call here; the group task prepares the request from the
            // row's data.
            MyApplication.getInstance().groupTask.prepareGroupRequest(datum);
        }
    }
}
