/*
 * Routes the result of a server call to one of several follow-up actions chosen by kind, with
 * context and data cast to whatever that kind expects. onSuccess parses the reply, usually JSON,
 * and then queues background tasks, posts work to a handler, issues a further client call or saves
 * a message. onFailure maps error codes to error reports, retries, handler posts or id events. One
 * instance carries both paths, so kind, context and data must suit both. Two constructors take the
 * same three values in different orders.
 */
package app.chat.crypto;

import android.os.Handler;

import app.chat.sync.ChatSyncHelper;
import app.chat.sync.CallTaskManager;
import app.chat.sync.DeferredMessageUpdate;
import app.chat.sync.GroupMembersTask;
import app.chat.sync.MemberUpdateTask;
import app.chat.sync.ChatSyncTask;
import app.chat.conversation.MessageSender;
import app.chat.session.MessageListener;
import app.chat.session.SessionListener;
import app.chat.task2.ChatTask;
import app.call3.CallState;
import app.call4.CallServiceIntents;
import app.call6.MediaHelper;
import app.connect.ErrorDispatcher;
import app.executor.ContactImporter;
import app.executor.FifthTaskQueue;
import app.executor.SecondTaskQueue;
import app.executor.FourthTaskQueue;
import app.group.GroupMember;
import app.group2.MemberAction;
import app.group2.MemberEvent;
import app.group2.JoinTarget;
import app.attachment5.GroupTask;
import app.base.ByteCodec;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;
import app.message.model.TextMessageModel;
import app.message.model.UnknownUserMessageModel;
import app.receiver.SessionCache;
import app.tasks.DispatchRunnable;
import b7.ResultCallback;
import app.dispatch.ErrorRunnable;
import members.MemberSync;
import app.request.RequestContext;

import com.bumptech.glide.ConnectionAndImageHelpers;
import com.chat.android.MyApplication;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.ratchet.RatchetParams;

public final class MessageCallback implements ResultCallback {

    /**
     * Selects the branch in both onSuccess and onFailure; kinds without their own case reach the
     * default branch of onSuccess and do nothing in onFailure.
     */
    public final int kind;
    public final Object context;
    public final Object data;

    public MessageCallback(int kind, Object context, Object data) {
        this.kind = kind;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onSuccess(String result, String callId) {
        // The reply text goes by this name throughout; kinds that read it treat it as a JSON
        // object or as the literal "false".
        String failureMessageId = result;
        int kind = this.kind;
        Object context = this.context;
        Object data = this.data;
        switch (kind) {
            // Kind 0 ignores the reply: it asks the server to verify the attachment of the message
            // in data by its server id, then sends the group verify message with code 3.
            case 0:
                Object[] verifyParams = new Object[]{
                        ((MessageModel) data).messageServerId
                };
                String[] names = DdpClient.SUPPORTED_VERSIONS;
                ClientHolder.client.call("verifyAttachment", verifyParams, null);
                MediaHelper.sendVerifyGroupMessage(3, (MessageModel) data);
                return;
            case 1:
                RequestContext request = (RequestContext) context;
                String myVersion = (String) request.myVersion;
                // Queued with true before any parsing, so it runs even when the JSON is invalid.
                // onFailure with code 428 queues the same task with false.
                new FifthTaskQueue()
                        .enqueue(new MemberUpdateTask(1, request, myVersion, true));

                try {
                    // dp, rp and s must be present strings and v an int; a missing key throws, the
                    // exception is printed and no ratchet parameters are posted, though the member
                    // update above is already queued.
                    JSONObject dp_json = new JSONObject(failureMessageId);

                    String friendDpParam = dp_json.getString("dp");
                    String receiverPubParam = dp_json.getString("rp");
                    String signatureParam = dp_json.getString("s");
                    int version = dp_json.getInt("v");

                    // Defaults kept when the reply lacks any of mIndex, pLength or mpk: index and
                    // previous length -1, no message key, isFirst false, no previous key.
                    int messageIndex = -1;
                    int recPrevLength = -1;
                    BigInteger messagePublicKeyParam = null;
                    boolean isFirst = false;
                    BigInteger publicKeyParam = null;

                    // The optional fields are read only when all three are present, and isFirst
                    // and prevPublicKey only in that case. Example: a reply with dp, rp, s, v and
                    // mIndex but no mpk keeps messageIndex at -1.
                    if (dp_json.has("mIndex") && dp_json.has("pLength") && dp_json.has("mpk")) {
                        messageIndex = dp_json.getInt("mIndex");
                        recPrevLength = dp_json.getInt("pLength");
                        // Keys arrive as decimal strings and are parsed into BigInteger values.
                        messagePublicKeyParam = ConnectionAndImageHelpers.parseDecimalBigInteger(dp_json.getString("mpk"));
                        if (dp_json.has("isFirst")) {
                            isFirst = dp_json.getBoolean("isFirst");
                        }
                        if (dp_json.has("prevPublicKey")) {
                            publicKeyParam = ConnectionAndImageHelpers.parseDecimalBigInteger(dp_json.getString("prevPublicKey"));
                        }
                    }

                    SessionListener listener1 = (SessionListener) ((RequestContext) context).listener;
                    MessageSender messageSender = (MessageSender) listener1;
                    // For kind 1, data is the friend's id and context.listener must be a
                    // MessageSender whose sessionStore is a SessionCache.
                    String friendId = (String) data;
                    BigInteger friendDhPublic = ConnectionAndImageHelpers.parseDecimalBigInteger(friendDpParam);
                    BigInteger friendReceiverPublic = ConnectionAndImageHelpers.parseDecimalBigInteger(receiverPubParam);
                    BigInteger signature = ConnectionAndImageHelpers.parseDecimalBigInteger(signatureParam);
                    RatchetParams dhParams = new RatchetParams();
                    dhParams.friendId = friendId;
                    dhParams.dhPublicKey = friendDhPublic;
                    dhParams.receiverPublicKey = friendReceiverPublic;
                    dhParams.signature = signature;
                    dhParams.version = version;
                    dhParams.messageIndex = messageIndex;
                    dhParams.previousLength = recPrevLength;
                    dhParams.messagePublicKey = messagePublicKeyParam;
                    dhParams.isFirst = isFirst;
                    dhParams.prevPublicKey = publicKeyParam; // prev Public Key
                    SessionCache sessionStore = (SessionCache) messageSender.sessionStore;
                    // Posted to the store's handler, the thread that owns its realm, where the
                    // store builds the member's session (DispatchRunnable kind 6).
                    DispatchRunnable runnable = new DispatchRunnable(sessionStore, dhParams, messageSender, 6);
                    ((Handler) sessionStore.handler).post(runnable);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Kind 2: a null reply does nothing; data is the outgoing TextMessageModel and
                // context the MessageSender that sent it.
                if (result != null) {
                    try {
                        JSONObject responseJson = new JSONObject(failureMessageId);
                        // Success needs both messageServerId and timestamp; a reply missing either
                        // reports error 3 for the message, while text that is not JSON ends in the
                        // empty catch with neither save nor report.
                        if (responseJson.has("messageServerId") && responseJson.has("timestamp")) {
                            String messageServerId = responseJson.getString("messageServerId");
                            long timestamp = responseJson.getLong("timestamp");

                            // A deferred update for the message's uniqueId is queued first, then
                            // the server id and server time are copied onto the model and it is
                            // saved with the call id.
                            CallTaskManager messageStore = new CallTaskManager(7);
                            new FourthTaskQueue()
                                    .enqueue(new DeferredMessageUpdate(
                                            messageStore, ((TextMessageModel) data).uniqueId, 1, 6));
                            ((TextMessageModel) data).messageServerId = messageServerId;
                            ((TextMessageModel) data).saveFromServerTime = timestamp;
                            ((MessageSender) ((MessageListener) context))
                                    .saveMessage(((TextMessageModel) data), false, callId);
                        } else {
                            MessageListener messageListener = (MessageListener) context;
                            TextMessageModel messageModel = (TextMessageModel) data;
                            ((MessageSender) messageListener).reportError(messageModel.uniqueId, 3);
                        }

                    } catch (JSONException ex) {
                    }
                }
                break;
            case 3:
                // Kind 3: data is the GroupTask and context a map from MemberEvent to GroupMember;
                // a null reply or null map does nothing.
                if (result != null) {
                    GroupTask task = (GroupTask) ((JoinTarget) data);
                    Map groupMembers = (Map) context;
                    task.getClass();
                    if (groupMembers != null) {
                        MemberEvent added = MemberEvent.ADDED;
                        // Group id, timestamp and added list all come from the ADDED entry; ADDED,
                        // EXPELLED and LEFT must each be present, or requireNonNull throws
                        // NullPointerException before anything is queued.
                        GroupMember groupMemberAddedModel = (GroupMember) groupMembers.get(added);
                        Objects.requireNonNull(groupMemberAddedModel);
                        String groupId = groupMemberAddedModel.groupServerId;
                        GroupMember addedTimestampModel = (GroupMember) groupMembers.get(added);
                        Objects.requireNonNull(addedTimestampModel);
                        long timestamp = addedTimestampModel.timestamp;
                        GroupMember addedListModel = (GroupMember) groupMembers.get(added);
                        Objects.requireNonNull(addedListModel);
                        ArrayList addedMembers = addedListModel.list;
                        GroupMember expelledModel = (GroupMember) groupMembers.get(MemberEvent.EXPELLED);
                        Objects.requireNonNull(expelledModel);
                        ArrayList removedMembers = expelledModel.list;
                        GroupMember leftModel = (GroupMember) groupMembers.get(MemberEvent.LEFT);
                        Objects.requireNonNull(leftModel);
                        ArrayList leftMembers = leftModel.list;

                        ChatSyncHelper syncHelper = new ChatSyncHelper(0);
                        // One GroupMembersTask carries the added, expelled and left lists
                        // together.
                        new SecondTaskQueue().enqueue(new GroupMembersTask(syncHelper, groupId, addedMembers, timestamp, removedMembers, leftMembers));
                    }
                }
                break;
            case 4:
                // Kind 4 forwards the reply to the callback held in data by posting to the
                // ErrorDispatcher's handler, so the forwarding runs on that handler's thread;
                // nothing is posted when data or the reply is null.
                if (((ResultCallback) data) != null && result != null) {
                    ((ErrorDispatcher) context).handler.post(new DispatchRunnable(this, result, callId, 12));
                }
                return;
            case 5:
                // Kind 5 acts only on the literal reply "false": it queues a task of kind 6 for
                // the friend id in data.
                if (failureMessageId.equals("false")) {
                    ContactImporter importer = new ContactImporter();
                    String friend_id = (String) data;
                    new FifthTaskQueue().enqueue(new ChatTask(6, importer, friend_id));
                }
                return;
            case 6:
                // The id event fires for every kind 6 reply, before the reply is checked.
                MediaHelper.dispatchIdEvent(callId);
                if (failureMessageId.equals("false")) {
                    CallServiceIntents callService = new CallServiceIntents();
                    String activeCallId = (String) data;
                    // The service is stopped only when the active call id equals
                    // CallState.DEFAULT_SERVER_ID.
                    if (activeCallId.equals(CallState.DEFAULT_SERVER_ID)) {
                        callService.stopService("e");
                    }
                }
                break;
            case 7:
                // Kind 7 needs groupServerId and versionMember; the member list in data is applied
                // as an ADD at that version, and only then is the id event dispatched, so a reply
                // missing either key dispatches nothing.
                if (result != null) {
                    try {
                        JSONObject responseJson = new JSONObject(failureMessageId);
                        if (responseJson.has("groupServerId") && responseJson.has("versionMember")) {
                            String groupServerId = responseJson.getString("groupServerId");
                            int version = responseJson.getInt("versionMember");
                            List activeMembers = (List) data;
                            MemberSync.applyMemberChange(version, MemberAction.ADD, null, groupServerId, (ArrayList) activeMembers);
                            MediaHelper.dispatchIdEvent(callId);
                        }
                    } catch (JSONException ex) {
                    }
                }
                break;
            case 8:
                if (result != null) {
                    try {
                        JSONObject responseJson = new JSONObject(failureMessageId);
                        // Kind 8 needs groupServerId and versionTitle; the id event is dispatched
                        // before the title from data is queued for sync at that version.
                        if (responseJson.has("groupServerId") && responseJson.has("versionTitle")) {
                            String groupServerId = responseJson.getString("groupServerId");
                            int version = responseJson.getInt("versionTitle");
                            MediaHelper.dispatchIdEvent(callId);

                            String title = (String) data;
                            new SecondTaskQueue().enqueue(new ChatSyncTask(version, groupServerId, title));
                        }
                    } catch (JSONException ex) {
                    }
                }
                break;
            default:
                // Any kind without its own case treats data as an Object array with a fixed
                // layout: talker id, text, unique id, encoded iv, encoded message key, index,
                // previous length, ratchet index, my version, friend version, encoded previous key
                // or null, associated data, then optional isFirst and server id.
                if (failureMessageId != null) {
                    MediaHelper.dispatchIdEvent(callId);
                    // The message is saved through the application's dispatcher, not through
                    // context; context is only dereferenced, so a null context throws.
                    MessageSender sessionHandling = MyApplication.getInstance().dispatcher;
                    Object callSession = context;
                    Object[] dataArr = (Object[]) data;
                    callSession.getClass();
                    UnknownUserMessageModel messageModel2 = new UnknownUserMessageModel();
                    messageModel2.talkerId = (String) dataArr[0];
                    messageModel2.text = (String) dataArr[1];
                    messageModel2.uniqueId = (String) dataArr[2];
                    EmdhCryptoModel emdhCryptoModel = new EmdhCryptoModel();
                    emdhCryptoModel.iv = ByteCodec.decode((String) dataArr[3]);
                    emdhCryptoModel.messagePublicKey = ByteCodec.decode((String) dataArr[4]);
                    // Integer entries are unboxed, so a null in any of these slots throws
                    // NullPointerException.
                    emdhCryptoModel.index = ((Integer) dataArr[5]);
                    emdhCryptoModel.prevLength = ((Integer) dataArr[6]);
                    emdhCryptoModel.ratchetIndex = ((Integer) dataArr[7]);
                    emdhCryptoModel.friendVersion = ((Integer) dataArr[9]);
                    // Cleared first so a null entry at index 10 leaves no previous key.
                    emdhCryptoModel.prevPublicKey = null;
                    messageModel2.myVersion = ((Integer) dataArr[8]);
                    if (dataArr[10] != null) {
                        emdhCryptoModel.prevPublicKey = ByteCodec.decode((String) dataArr[10]);
                    }
                    emdhCryptoModel.associatedData = (String) dataArr[11];
                    // At least 12 entries are required. Example: 13 entries set isFirst only; 14
                    // set isFirst and messageServerId; 15 or more set isFirst but skip the server
                    // id because of the exact length test.
                    if (dataArr.length >= 13) {
                        emdhCryptoModel.isFirst = (Boolean) dataArr[12];
                    }
                    if (dataArr.length == 14) {
                        messageModel2.messageServerId = (String) dataArr[13];
                    }
                    messageModel2.cryptoModel = emdhCryptoModel;
                    sessionHandling.saveMessage(messageModel2, false, callId);
                }
                break;
        }
    }

    @Override
    public void onFailure(String code, String message, String additionalInfo, String callId) {
        int kind = this.kind;
        Object context = this.context;
        Object data = this.data;
        switch (kind) {
            case 1:
                // Kind 1 retries the member update with false only for code 428; other codes do
                // nothing. code must not be null in any branch that compares it.
                if (code.equals("428")) {
                    RequestContext request = (RequestContext) context;
                    String myVersion = (String) request.myVersion;
                    new FifthTaskQueue().enqueue(new MemberUpdateTask(1, request, myVersion, false));
                }
                break;
            case 2:
                // Code 431 reports error 7 for the message; every other code reports error 2.
                if (code.equals("431")) {
                    ((MessageSender) ((MessageListener) context)).reportError(((TextMessageModel) data).uniqueId, 7);
                } else {
                    ((MessageSender) ((MessageListener) context)).reportError(((TextMessageModel) data).uniqueId, 2);
                }
                break;
            case 3:
                GroupTask task = (GroupTask) ((JoinTarget) data);
                // Kind 3 fails the group task with 2 whatever the code.
                task.fail(2);
                break;
            case 4:
                // Kind 4 passes the failure to the callback in data on the ErrorDispatcher's
                // handler, as the success path does.
                if (((ResultCallback) data) != null) {
                    ((ErrorDispatcher) context).handler.post(new ErrorRunnable(this, code, message, additionalInfo, callId, 1));
                }
                break;
            case 6:
                // Kind 6 dispatches the id event for every code except 412.
                if (!code.equals("412")) {
                    MediaHelper.dispatchIdEvent(callId);
                }
                break;
            case 8:
                // Kind 8 dispatches the id event only for code 435.
                if (code.equals("435")) {
                    MediaHelper.dispatchIdEvent(callId);
                }
                break;
            // Kinds 0, 5, 7 and any others ignore failures.
            default:
                return;
        }
    }

    /**
     * Sets the same fields as the first constructor, with data first and kind last.
     */
    public MessageCallback(Object data, Object context, int kind) {
        this.kind = kind;
        this.data = data;
        this.context = context;
    }
}
