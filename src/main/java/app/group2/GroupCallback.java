/*
 * One ResultCallback class whose mode, fixed by the constructor, picks which reply it handles; the
 * four Object fields hold different things per mode and every branch casts them back. Mode 0
 * decrypts a group key with an RSA private key and queues a GroupKeyTask. Modes 1 and 2 apply
 * member additions or removals through MemberSync. Mode 3 stores server ids on a sent text message
 * and hands it to MessageSender. Any other mode reads call credentials and a feature flag for a
 * FeatureListener, and failures map server error codes to GroupTask.fail codes or a member
 * re-fetch.
 */
package app.group2;

import com.chat.android.R;

import app.attachment5.GroupTask;
import app.base.BaseActivity;
import app.base.ByteCodec;
import app.call3.CallState;
import app.call3.TurnAccount;
import app.call6.CallManager;
import app.call6.MediaHelper;
import app.callback.FeatureListener;
import app.chat.conversation.MessageSender;
import app.chat.media2.MultiTypeHolder;
import app.chat.sync.GroupKeyTask;
import app.chat.sync.TypedHandler;
import app.chat.ui.DialogTask;
import app.dialog.DialogClickHandler;
import app.executor.SecondTaskQueue;
import app.message.model.MessageModel;
import app.message.model.TextMessageModel;

import tasks.BackgroundTasks;
import members.MemberSync;
import b7.ResultCallback;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupCallback implements ResultCallback {
    /**
     * As the branches cast it, target is the PrivateKey in mode 0, the removed-member ArrayList in
     * mode 2, the TextMessageModel in mode 3 and a BaseActivity in other modes.
     */
    public final Object target;
    /**
     * callback is the GroupTask in modes 0 to 2 (also cast to JoinTarget), the original
     * MessageModel in mode 3 and a FeatureListener in other modes.
     */
    public final Object callback;
    /**
     * list holds the added members in mode 1, the TypedHandler in mode 3 and the CallManager in
     * other modes.
     */
    public final Object list;
    /**
     * groupName is the group secret text in mode 0, the group server id in modes 1 and 2, the
     * MessageSender in mode 3 and a name passed to the FeatureListener in other modes.
     */
    public final Object groupName;
    public final int mode;

    public GroupCallback(PrivateKey privateKey, String groupSecretKey,
                         GroupTask a, List membersList) {
        this.mode = 0;
        this.target = privateKey;
        this.groupName = groupSecretKey;
        this.callback = a;
        this.list = membersList;
    }

    public GroupCallback(MediaHelper a, List members, GroupTask listener,
                         String serverId) {
        this.mode = 1;
        this.target = a;
        this.list = members;
        this.callback = listener;
        this.groupName = serverId;
    }

    /**
     * General constructor in which the caller chooses the mode; it is the only way to reach mode 2
     * and the default branch, since the other constructors fix 0, 1 and 3.
     */
    public GroupCallback(Object list, Object target, Object callback,
                         String groupName, int mode) {
        this.mode = mode;
        this.list = list;
        this.target = target;
        this.callback = callback;
        this.groupName = groupName;
    }

    public GroupCallback(TypedHandler handler, TextMessageModel message,
                         MessageSender sender, MessageModel item) {
        this.mode = 3;
        this.list = handler;
        this.target = message;
        this.groupName = sender;
        this.callback = item;
    }

    @Override
    public final void onSuccess(String result, String requestId) {
        switch (this.mode) {
            case 0:
                if (result != null) {
                    try {
                        // All three keys must be present or the task gets fail(3); a null result
                        // returns without notifying the task.
                        JSONObject response = new JSONObject(result);
                        if (!response.has("groupClientId") || !response.has("groupServerId") || !response.has("groupEncryptionKey")) {
                            ((GroupTask) this.callback).fail(3);
                            return;
                        }
                        String clientId = response.getString("groupClientId");
                        String serverId = response.getString("groupServerId");
                        byte[] encryptedKey = ByteCodec.decode(response.getString("groupEncryptionKey"));
                        PrivateKey privateKey = (PrivateKey) this.target;
                        // decrypt the group key with the private key (mode 2 = decrypt)
                        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        cipher.init(2, privateKey);
                        byte[] groupKey = cipher.doFinal(encryptedKey);
                        // The decrypted key encrypts the group secret text; a null result fails
                        // the task with 4 and nothing is queued.
                        String builtKey = BackgroundTasks.encryptText((String) this.groupName, groupKey);
                        if (builtKey == null) {
                            ((GroupTask) this.callback).fail(4);
                            return;
                        }
                        MultiTypeHolder keyHandler = new MultiTypeHolder(this, serverId, builtKey, 25);
                        SecondTaskQueue queue = new SecondTaskQueue();
                        // The raw decrypted key goes into GroupKeyTask, while the encrypted secret
                        // text travels in its MultiTypeHolder handler.
                        queue.enqueue(new GroupKeyTask(clientId, serverId, groupKey, keyHandler));
                        return;
                    } catch (JSONException e0) {
                        ((GroupTask) this.callback).fail(3);
                        return;
                    } catch (Exception e1) {
                        // The trace is printed and the GroupTask is failed with fail(4).
                        e1.printStackTrace();
                        ((GroupTask) this.callback).fail(4);

                    }
                }
                return;
            case 1:
                if (result != null) {
                    try {
                        JSONObject response = new JSONObject(result);
                        if (!response.has("groupServerId") || !response.has("versionMember")) {
                            ((GroupTask) this.callback).fail(3);
                            return;
                        }
                        String serverId = response.getString("groupServerId");
                        int memberVersion = response.getInt("versionMember");

                        // Mode 1 uses the added members held in list; mode 2 below uses the
                        // ArrayList in target.
                        MemberSync.applyMemberChange(memberVersion, MemberAction.ADD, (JoinTarget) this.callback,
                                serverId, (ArrayList) (List) this.list);
                        return;
                    } catch (JSONException e0) {
                        ((GroupTask) this.callback).fail(3);
                        return;
                    }
                }
                return;
            case 2:
                if (result != null) {
                    try {
                        JSONObject response = new JSONObject(result);
                        if (!response.has("groupServerId") || !response.has("versionMember")) {
                            ((GroupTask) this.callback).fail(3);
                            return;
                        }
                        String serverId = response.getString("groupServerId");
                        int memberVersion = response.getInt("versionMember");

                        MemberSync.applyMemberChange(memberVersion, MemberAction.DELETE, (JoinTarget) this.callback,
                                serverId, (ArrayList) this.target);
                        return;
                    } catch (JSONException e0) {
                        ((GroupTask) this.callback).fail(3);
                        return;
                    }
                }
                return;
            case 3:
                if (result != null) {
                    try {
                        JSONObject response = new JSONObject(result);
                        // getBoolean, getString and getLong throw if a key is missing, so an
                        // incomplete reply returns silently without updating or sending the
                        // message.
                        boolean updated = response.getBoolean("updated");
                        String clientId = response.getString("clientId");
                        long serverDate = response.getLong("serverDate");
                        String messageId = response.getString("_id");
                        ((TextMessageModel) this.target).uniqueId = clientId;
                        ((TextMessageModel) this.target).saveFromServerTime = serverDate;
                        ((TextMessageModel) this.target).messageServerId = messageId;
                        // At the server (1), as the group path (MessageCallback kind 2) marks it.
                        new app.executor.FourthTaskQueue().enqueue(new app.chat.sync.DeferredMessageUpdate(
                                new app.chat.sync.CallTaskManager(7), clientId, 1, 6));
                        ((MessageSender) this.groupName)
                                .sendMessage((TextMessageModel) this.target, updated, requestId);
                        return;
                    } catch (JSONException e0) {
                        return;
                    }
                }
                return;
            default:
                try {
                    // Any exception here, including a parse failure or a bad cast, goes to
                    // onError.
                    JSONObject response = new JSONObject(result);
                    // version stays -1 when the reply has no version key.
                    int version = -1;
                    if (response.has("version")) {
                        version = response.getInt("version");
                    }
                    TurnAccount account = CallManager.parseCredentials((CallManager) this.list, response);
                    if (response.has("featureType")) {
                        // A featureType of 0 shows a dialog offering a voice call and returns
                        // without onLoaded. Any other featureType sets CallState.cameraId to 1
                        // first, and with no featureType key onLoaded runs with cameraId
                        // untouched.
                        if (response.getInt("featureType") == 0) {
                            BaseActivity activity = ((BaseActivity) this.target);

                            String message = ((BaseActivity) this.target)
                                    .getString(R.string.Not_Allowed_Video_Call);
                            int[] icons = new int[]{R.drawable.ic_round_error_outline_24};
                            BaseActivity activity2 = ((BaseActivity) this.target);
                            FeatureListener featureListener = ((FeatureListener) this.callback);
                            String name = (String) this.groupName;
                            DialogClickHandler clickHandler = new DialogClickHandler(activity2,
                                    featureListener, name, version, account);

                            new DialogTask(activity, message, R.string.voice_call,
                                    icons, true, clickHandler).run();
                            return;
                        }
                        CallState.cameraId = 1;
                    }
                    ((FeatureListener) this.callback).onLoaded(version, account,
                            (String) this.groupName, true);
                    return;
                } catch (Exception e2) {
                    ((FeatureListener) this.callback).onError();
                    return;
                }
        }
    }

    @Override
    public final void onFailure(String errorCode, String cause1, String cause2, String requestId) {
        // Error codes are compared as strings. In modes 1 and 2 each listed code dispatches the
        // request id before notifying the task, while unlisted codes fall through to fail(2)
        // without dispatching.
        switch (this.mode) {
            case 0:
                // 430 gives fail(9); any other code gives fail(2).
                if (errorCode.equals("430")) {
                    ((GroupTask) this.callback).fail(9);
                    return;
                }
                ((GroupTask) this.callback).fail(2);
                return;
            case 1:
                switch (errorCode) {
                    case "428":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fail(6);
                        return;
                    case "431":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fail(7);
                        return;
                    case "432":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fail(8);
                        return;
                    case "433":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fail(10);
                        return;
                    // 435 re-fetches members for an ADD with version -1 instead of failing.
                    case "435":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fetchGroupMembers(GroupEventType.ADD, (String) this.groupName,
                                (List) this.list, -1L, null);
                        return;
                }
                ((GroupTask) this.callback).fail(2);
                return;
            case 2:
                switch (errorCode) {
                    case "428":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fail(6);
                        return;
                    case "431":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fail(7);
                        return;
                    case "432":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fail(8);
                        return;
                    case "433":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fail(10);
                        return;
                    // 434 and 435 both re-fetch members for a REMOVE, using the list held in
                    // target.
                    case "434":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fetchGroupMembers(GroupEventType.REMOVE, (String) this.groupName,
                                (ArrayList) this.target, -1L, null);
                        return;
                    case "435":
                        MediaHelper.dispatchIdEvent(requestId);
                        ((GroupTask) this.callback).fetchGroupMembers(GroupEventType.REMOVE, (String) this.groupName,
                                (ArrayList) this.target, -1L, null);
                        return;
                }
                ((GroupTask) this.callback).fail(2);
                return;
            case 3:
                // Only 500 acts, re-checking membership for the original message's talker; other
                // codes do nothing.
                if (errorCode.equals("500")) {
                    ((TypedHandler) this.list).
                            checkIsMember(((MessageModel) this.callback).talkerId);
                    return;
                }
                return;

            default:
                // onFinished runs for every code; 500 also checks membership for groupName first.
                if (errorCode.equals("500")) {
                    TypedHandler check = new TypedHandler(9);

                    check.checkIsMember((String) this.groupName);
                }
                ((FeatureListener) this.callback).onFinished();
        }
    }
}
