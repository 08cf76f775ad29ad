/*
 * Handles two group server replies chosen by mode. Mode 0 copies the member, title and image
 * versions into a GroupVersionsData and queues a ConversationTask with a MultiplexTask tied to
 * this callback. Any other mode reads a timestamp and queues app.chat.sync.GroupTask with a
 * TimestampCallback whose owner is this callback. Missing keys or bad JSON give fail(3), and
 * failures map error codes to fail(9), fail(7) or fail(2) without dispatching any request id.
 */
package app.group2;

import app.attachment5.ConversationTask;
import app.attachment5.GroupTask;
import app.executor.SecondTaskQueue;
import app.group3.GroupVersionsData;

import callbacks.TimestampCallback;

import eventbus.MultiplexTask;

import b7.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupSettingsCallback implements ResultCallback {
    /**
     * Declared as JoinTarget but set only from the constructor's GroupTask argument, so every cast
     * back to GroupTask holds.
     */
    public final JoinTarget listener;
    public final int mode;

    public GroupSettingsCallback(GroupTask listener, int i) {
        this.mode = i;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String result, String requestId) {
        switch (this.mode) {
            case 0:
                JoinTarget listener = this.listener;
                if (result != null) {
                    try {
                        JSONObject ouputResponse = new JSONObject(result);
                        // All four keys are required; a null result returns without calling the
                        // listener.
                        if (!ouputResponse.has("groupServerId") || !ouputResponse.has("versionMember") || !ouputResponse.has("versionTitle") || !ouputResponse.has("versionImage")) {
                            ((GroupTask) listener).fail(3);
                            return;
                        }
                        String serverId = ouputResponse.getString("groupServerId");
                        int memberVersion = ouputResponse.getInt("versionMember");
                        int titleVersion = ouputResponse.getInt("versionTitle");
                        int imageVersion = ouputResponse.getInt("versionImage");
                        GroupVersionsData oldVersions = new GroupVersionsData(0);
                        oldVersions.memberVersion = memberVersion;
                        oldVersions.titleVersion = titleVersion;
                        oldVersions.imageVersion = imageVersion;
                        MultiplexTask multiplexTask = new MultiplexTask(this, serverId, 10);

                        SecondTaskQueue queue = new SecondTaskQueue();
                        queue.enqueue(new ConversationTask(serverId, oldVersions, multiplexTask));
                        return;
                    } catch (JSONException e) {
                        ((GroupTask) listener).fail(3);
                        return;
                    }
                }
                return;
            default:
                JoinTarget listener2 = this.listener;
                if (result != null) {
                    try {
                        JSONObject outputResponse2 = new JSONObject(result);
                        if (!outputResponse2.has("groupServerId") || !outputResponse2.has("timestamp")) {
                            ((GroupTask) listener2).fail(3);
                            return;
                        }
                        String serverId2 = outputResponse2.getString("groupServerId");
                        long timestamp = outputResponse2.getLong("timestamp");
                        // The owner is set right after construction, so it is in place before the
                        // task is queued.
                        TimestampCallback timestampCallback = new TimestampCallback(0, 0);
                        timestampCallback.owner = this;

                        SecondTaskQueue getTask = new SecondTaskQueue();
                        // Fully qualified because app.attachment5.GroupTask is imported under the
                        // same simple name.
                        getTask.enqueue(new app.chat.sync.GroupTask(serverId2, timestamp,
                                timestampCallback));
                        return;
                    } catch (JSONException e2) {
                        ((GroupTask) listener2).fail(3);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onFailure(String errorCode, String cause1, String category, String errorScope) {
        switch (this.mode) {
            case 0:
                JoinTarget listener = this.listener;
                // 428, 430, 431 and 432 all give fail(9); any other code gives fail(2).
                switch (errorCode) {
                    case "428":
                    case "430":
                    case "431":
                    case "432":
                        ((GroupTask) listener).fail(9);
                        return;
                }
                ((GroupTask) listener).fail(2);
                return;
            default:
                JoinTarget listener2 = this.listener;
                // 431 gives fail(7); any other code gives fail(2).
                if (errorCode.equals("431")) {
                    ((GroupTask) listener2).fail(7);
                    return;
                } else {
                    ((GroupTask) listener2).fail(2);
                    return;
                }
        }
    }
}
