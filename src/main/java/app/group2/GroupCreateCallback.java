/*
 * Handles the server's reply to a group member request. On success it reads the group id, the
 * member version and the member id list from the JSON and queues a MemberSyncTask. That task
 * carries a RealmUpdateCallback built from the stored request data plus the parsed id and version.
 * On failure, error "431" requests the group's info again, first queuing a ChatTask for a REMOVE
 * action, and any other error fails the listener with 2. The listener must be a GroupTask, since
 * both paths cast it.
 */
package app.group2;

import app.attachment5.GroupTask;
import app.call6.MediaHelper;
import app.callback.RealmUpdateCallback;
import app.chat.sync.MemberSyncTask;
import app.chat.task2.ChatTask;
import app.executor.SecondTaskQueue;
import b7.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupCreateCallback implements ResultCallback {

    public final GroupEventType action;
    public final JoinTarget listener;
    public final List<String> memberIds;
    public final String groupId;
    public final String groupName;
    public final long requestId;

    public GroupCreateCallback(GroupEventType event, long requestId, JoinTarget listener, List<String> members,
                               String groupId, String groupName) {
        this.action = event;
        this.requestId = requestId;
        this.listener = listener;
        this.memberIds = members;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void onSuccess(String response, String token) {
        // A null response is dropped: neither the listener nor any queue is touched.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // All three keys are checked first, so a missing key fails with 3. A value of the
                // wrong type still throws JSONException and ends in the empty catch.
                if (!jsonObject.has("groupServerId") || !jsonObject.has("memberServerIdList")
                        || !jsonObject.has("versionMember")) {
                    ((GroupTask) listener).fail(3);
                    return;
                }
                // This local hides the field: the server's id goes to the sync task, while the
                // field's value reaches RealmUpdateCallback as groupId1.
                String groupId = jsonObject.getString("groupServerId");
                int memberVersion = jsonObject.getInt("versionMember");
                JSONArray jsonArray = jsonObject.getJSONArray("memberServerIdList");
                // The ids are copied into a plain list for the task; an empty array gives an empty
                // list.
                ArrayList<String> memberIds = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String memberId = jsonArray.getString(i);
                    memberIds.add(memberId);
                }
                GroupEventType action = this.action;
                long requestId = this.requestId;
                JoinTarget listener = this.listener;
                List<String> members = this.memberIds;
                String groupId1 = this.groupId;
                new SecondTaskQueue().enqueue(
                        new MemberSyncTask(memberVersion, requestId, new RealmUpdateCallback(listener, groupId, members, memberVersion, action, groupId1),
                                action, groupId, memberIds));
            } catch (JSONException e) {
                // a malformed response is ignored
            }
        }
    }

    @Override
    public void onFailure(String error, String token, String response, String etag) {
        // error must be non-null, because equals is called on it.
        if (error.equals("431")) {
            // Only a REMOVE action queues a ChatTask with the stored group name and code 2, and it
            // does so before the info request.
            if (action.equals(GroupEventType.REMOVE)) {
                GroupTask task = (GroupTask) listener;
                new SecondTaskQueue().enqueue(new ChatTask(groupName, task, 2));
            }
            // Every "431" failure requests the group's info by the stored id and reuses the same
            // listener.
            MediaHelper.sendGroupInfoRequest(groupId, null, listener);
        } else
            ((GroupTask) listener).fail(2);
    }
}
