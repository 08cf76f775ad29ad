/*
 * Handles two group server replies chosen by mode. Mode 0 queues a ChatSyncTask and any other mode
 * queues a GroupUpdateTask for a DELETE, each with the group server id and member version from the
 * reply. On failure it maps error codes to GroupTask.fail codes and dispatches the request id only
 * for the codes it lists.
 */
package app.group2;

import app.attachment5.GroupTask;
import app.call6.MediaHelper;
import app.chat.sync.ChatSyncTask;
import app.chat.sync.GroupUpdateTask;
import app.executor.SecondTaskQueue;

import b7.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMemberCallback implements ResultCallback {
    public final GroupTask listener;
    /**
     * 0 selects the ChatSyncTask path, and every other value takes the default branches.
     */
    public final int mode;

    public GroupMemberCallback(GroupTask listener, int i) {
        this.mode = i;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String result, String requestId) {
        // Both branches need groupServerId and versionMember, or they call fail(3), as unparsable
        // JSON does. A null result returns without notifying the listener.
        switch (this.mode) {
            case 0:
                GroupTask listener = this.listener;
                if (result != null) {
                    try {
                        JSONObject ouputResponse = new JSONObject(result);
                        if (!ouputResponse.has("groupServerId") || !ouputResponse.has("versionMember")) {
                            listener.fail(3);
                            return;
                        }
                        String serverId = ouputResponse.getString("groupServerId");
                        int memberVersion = ouputResponse.getInt("versionMember");
                        // The request id is dispatched only after both values parse, so a
                        // malformed reply fails with 3 without dispatching.
                        MediaHelper.dispatchIdEvent(requestId);

                        SecondTaskQueue queue = new SecondTaskQueue();
                        queue.enqueue(new ChatSyncTask(serverId, memberVersion, listener));
                        return;
                    } catch (JSONException e) {
                        listener.fail(3);
                        return;
                    }
                }
                return;
            default:
                GroupTask listener2 = this.listener;
                if (result != null) {
                    try {
                        JSONObject ouputResponse2 = new JSONObject(result);
                        if (!ouputResponse2.has("groupServerId") || !ouputResponse2.has("versionMember")) {
                            listener2.fail(3);
                            return;
                        }
                        String serverId = ouputResponse2.getString("groupServerId");
                        int memberVersion2 = ouputResponse2.getInt("versionMember");
                        MediaHelper.dispatchIdEvent(requestId);

                        SecondTaskQueue queue2 = new SecondTaskQueue();
                        queue2.enqueue(new GroupUpdateTask(memberVersion2, listener2, GroupEventType.DELETE, serverId, null));
                        return;
                    } catch (JSONException e2) {
                        listener2.fail(3);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onFailure(String errorCode, String cause1, String cause2, String requestId) {
        switch (this.mode) {
            case 0:
                GroupTask listener = this.listener;
                // 431 gives fail(7) and 435 gives fail(2), both after dispatching the request id.
                // 436 only dispatches and leaves the listener uncalled, and any other code gives
                // fail(2) without dispatching.
                switch (errorCode) {
                    case "431":
                        MediaHelper.dispatchIdEvent(requestId);
                        listener.fail(7);
                        return;
                    case "435":
                        MediaHelper.dispatchIdEvent(requestId);
                        listener.fail(2);
                        return;
                    case "436":
                        MediaHelper.dispatchIdEvent(requestId);
                        return;
                }
                listener.fail(2);
                return;
            default:
                GroupTask listener2 = this.listener;
                // Here 435 only dispatches and never calls the listener, unlike mode 0, where it
                // also fails with 2.
                switch (errorCode) {
                    case "431":
                        MediaHelper.dispatchIdEvent(requestId);
                        listener2.fail(7);
                        return;
                    case "435":
                        MediaHelper.dispatchIdEvent(requestId);
                        return;
                }
                listener2.fail(2);
                return;
        }
    }
}
