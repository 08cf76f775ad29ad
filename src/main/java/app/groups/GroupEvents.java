package app.groups;

import com.chat.android.MyApplication;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.executor.SecondTaskQueue;
import app.group4.GroupInfo;
import app.ui.click.ApiCallback;
import background.BackgroundTask;

import org.json.JSONObject;

/**
 * The socket's group events: group messages go to the app's message sender (receiver), and a
 * renamed group has its new title, encrypted with the group key, decrypted and stored.
 */
public final class GroupEvents {
    public final int kind;
    public final int flags;
    public Object receiver = MyApplication.getInstance().dispatcher;

    public GroupEvents(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    /**
     * groupTitleUpdated {groupServerId, title, versionTitle, …}: with the stored group's key the
     * title is decrypted and the rename applied, as for the answer to the own title change. A
     * group that is not stored is left alone.
     */
    public static void updateTitle(JSONObject event) {
        String groupServerId = event.optString("groupServerId", "");
        new SecondTaskQueue().enqueue(new BackgroundTask() {
            @Override
            public void run() {
                GroupInfo group = (GroupInfo) SharedStaticHelpers.findFirstEqualTo(this.realm, GroupInfo.class, "groupServerId", groupServerId);
                if (group != null && group.getGroupKey() != null) {
                    new ApiCallback(MyApplication.getInstance().groupTask, group.getGroupKey(), null, 2)
                            .onSuccess(event.toString(), null);
                }
            }
        });
    }
}
