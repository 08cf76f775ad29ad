/*
 * Turns raw socket events into local work. The payload is parsed as JSON, and the event type
 * string picks a branch. Each branch reads its fields and hands them to a message, group, member
 * or call component, often through a background executor. The four fields supply the receivers and
 * call target those branches use. The call branches also read and write the static CallState
 * fields networkType, inCall, currentCallId and callerFeatureType. Many branches catch every
 * exception, so a missing or mistyped field makes the event vanish without any report.
 */
package app.events;

import app.logging.AppStartup;

import android.content.Context;
import android.content.Intent;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;
import com.chat.android.service.MemberService;
import com.google.firebase.messaging.FirebaseMessaging;

import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.RingCallback;
import app.chat.sync.UnseenMessageQueryTask;
import app.chat.sync.AttachmentTask;
import app.chat.sync.DeferredMessageUpdate;
import app.chat.sync.TypedHandler;

import app.base.AppConfig;

import app.tasks.CallExecutor;
import app.tasks.CallLogTask;
import app.tasks.MemberExecutor;
import app.tasks.MessageExecutor;

import app.typing.TypingNotifier;

import app.chat.conversation.MessageSender;

import app.call3.CallState;
import app.call3.TurnAccount;

import java.util.Set;

import mobileServices.pushService.FcmListenerService;

import org.json.JSONException;
import org.json.JSONObject;

import app.call6.CallManager;
import app.history.ServiceScheduler;

import app.phone.PhoneStateTracker;

import app.attachment5.GroupTask;
import app.work.WorkTask;

import app.message.model.MemberRequest;
import app.message.model.MessageModel;
import app.message.model.RequestDetails;

import app.groups.GroupEvents;
import app.group2.GroupEventType;
import app.group3.GroupVersionsData;
import app.groups.process.GroupEventProcessor;

import app.messages.MessageEvents;
import app.messages.target.MessageTarget;

import app.call4.CallServiceIntents;

import app.message.parse.MessageParser;

import app.chat.store.MessageStore;

import app.push.listener.TokenListener;

import app.ddp.RequestState;

import app.service.ServiceStarter;

public final class SocketEventHandler {

    /**
     * Its target is cast to CallServiceIntents in every call branch, and the whole handler is also
     * handed to RingCallback for ring events.
     */
    public final TypedHandler callEvents = new TypedHandler(7);
    public final AppStartup appStartup = new AppStartup();
    public final MessageEvents messageEvents = new MessageEvents();
    public final GroupEvents groupEvents = new GroupEvents(0, 0);

    /**
     * Parses the JSON payload of a socket event and hands it to the handler for its type.
     */
    public final void onEvent(String eventType, String sourceId, String payload) {
        // A null payload ends handling before any parsing, so no branch ever sees a null JSON
        // object.
        if (payload == null) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payload);
        } catch (JSONException ignored) {
        }

        // Text that is not a JSON object leaves jsonObject null through the swallowed
        // JSONException, and the event is dropped here.
        if (jsonObject == null) return;

        // eventType must be non-null, since a switch on a null String throws NullPointerException.
        // Any type not listed reaches default and does nothing.
        switch (eventType) {
            case "lastSeen":
                appStartup.getClass();
                AppStartup.handleLastSeen(jsonObject);
                break;

            case "writing":
                appStartup.getClass();
                try {
                    // senderId is required; if it is missing, the JSONException is caught and no
                    // typing indicator is shown.
                    String senderId = jsonObject.getString("senderId");
                    // type 2 shows group typing and type 1 shows one-to-one typing. Any other
                    // value, such as 3, shows nothing, while an absent type falls back to
                    // one-to-one typing.
                    if (jsonObject.has("type")) {
                        if (jsonObject.getInt("type") == 2)
                            new TypingNotifier(21).showGroupTyping(sourceId, senderId, true);
                        else if (jsonObject.getInt("type") == 1)
                            new TypingNotifier(25).showTyping(sourceId, senderId, true);
                    } else {
                        new TypingNotifier(25).showTyping(sourceId, senderId, true);
                    }
                } catch (JSONException ignored) {
                }
                break;

            case "messages": {
                // Parsing is keyed by sourceId. A null result means nothing is stored or queued.
                MessageModel message = MessageParser.parse(jsonObject, sourceId);
                if (message != null) {
                    MessageEvents messageHandler = this.messageEvents;
                    messageHandler.getClass();
                    MessageStore store = new MessageStore();
                    MessageTarget receiver = messageHandler.receiver;
                    // The message is not stored on this thread; a WorkTask of kind 6 wrapping a
                    // new MessageStore and the receiver runs on MessageExecutor.
                    new MessageExecutor().execute(new WorkTask(store, message, receiver, 6));
                }
                break;
            }

            case "seenMessages":
                messageEvents.getClass();
                try {
                    // All five fields must be present. Any missing one throws inside the try and
                    // the seen update is silently skipped.
                    long start = jsonObject.getLong("startMessageDate");
                    long finish = jsonObject.getLong("finishMessageDate");
                    String senderId = jsonObject.getString("senderId");
                    String receiverId = jsonObject.getString("receiverId");
                    String messageServerId = jsonObject.getString("messageServerId");

                    // Picks the other party of the conversation. For example, with userId A,
                    // senderId B and receiverId A, the friend is B; with receiverId C, the friend
                    // is C.
                    String friendClientId = MyApplication.getInstance().userId.equals(receiverId)
                            ? senderId
                            : receiverId;

                    CallTaskManager repo = new CallTaskManager(7);
                    // The seen range from start to finish, the friend and the server message id
                    // are queried and updated off this thread.
                    new MessageExecutor()
                            .execute(new UnseenMessageQueryTask(repo, start, finish, friendClientId, messageServerId));
                } catch (Exception ignored) {
                }
                break;

            case "sentMessages":
                messageEvents.getClass();
                try {
                    String messageServerId = jsonObject.getString("messageServerId");

                    CallTaskManager repo = new CallTaskManager(7);
                    // Delivered (2): the message is found by its server id (mode 0).
                    new MessageExecutor()
                            .execute(new DeferredMessageUpdate(repo, 2, messageServerId));
                } catch (Exception ignored) {
                }
                break;


            case "groupMessage": {
                // Unlike "messages", a parsed group message is not queued on an executor; it goes
                // straight to the group receiver's dispatch.
                MessageModel message = MessageParser.parse(jsonObject, sourceId);
                if (message != null) {
                    GroupEvents groupHandler = this.groupEvents;
                    groupHandler.getClass();
                    ((MessageSender) groupHandler.receiver).dispatch(message);
                }
                break;
            }


            case "requirePNToken": {
                appStartup.getClass();
                ((FcmListenerService) MyApplication.getInstance().notificationManager.get()).getClass();
                // Token retrieval is asynchronous; onEvent returns at once and TokenListener
                // receives the result when the task completes.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenListener());
                break;
            }


            case "members": {
                appStartup.getClass();
                ServiceStarter starter = MyApplication.getInstance().serviceStarters.get();
                Context context = MyApplication.getAppContext();
                starter.getClass();
                // The member sync runs in MemberService, started through the application's
                // ServiceStarter with the application context.
                ServiceStarter.start(context, "e", MemberService.class);
                break;
            }


            case "statusAdded":
                appStartup.getClass();
                try {
                    // Without memberServerId the event is ignored. A non-string value ends in the
                    // caught exception.
                    if (jsonObject.has("memberServerId")) {
                        String memberServerId = jsonObject.getString("memberServerId");
                        ServiceScheduler scheduler = new ServiceScheduler();

                        // The RequestState bundles the startup handler, the full JSON and the
                        // member id, so the queued work can see the whole event.
                        new MemberExecutor().execute(
                                new WorkTask(
                                        scheduler,
                                        memberServerId,
                                        new RequestState(appStartup, jsonObject, memberServerId),
                                        8));

                    }
                } catch (Exception ignored) {
                }
                break;

            case "statusChanged":
                appStartup.getClass();
                try {
                    if (jsonObject.has("memberServerId")) {
                        String memberServerId = jsonObject.getString("memberServerId");
                        ServiceScheduler scheduler = new ServiceScheduler();

                        // Built exactly like statusAdded, so both event types lead to the same
                        // member work.
                        new MemberExecutor().execute(
                                new WorkTask(
                                        scheduler,
                                        memberServerId, new RequestState(appStartup, jsonObject, memberServerId), 8));

                    }
                } catch (Exception ignored) {
                }
                break;


            case "denied":
                // All parsing and error handling for denied events happens inside handleDenied; no
                // exception is caught here.
                messageEvents.handleDenied(jsonObject);
                break;

            case "unknownP": {
                MessageModel message = MessageParser.parse(jsonObject, sourceId);
                // The message goes straight to the message receiver, with no MessageStore or
                // executor step as in "messages".
                if (message != null) {
                    ((MessageSender) this.messageEvents.receiver).dispatch(message);
                }
                break;
            }

            // Both event types produce the same request record.
            case "deniedUnknown":
            case "unknownR":
                MessageEvents notifHandler = this.messageEvents;
                notifHandler.getClass();
                try {
                    // Both ids are required; otherwise the event is ignored without error.
                    if (jsonObject.has("clientId") && jsonObject.has("memberServerId")) {
                        String clientId = jsonObject.getString("clientId");
                        String memberServerId = jsonObject.getString("memberServerId");

                        MemberRequest notif = new MemberRequest();
                        notif.memberServerId = memberServerId;
                        notif.clientId = clientId;
                        Context context = MyApplication.getAppContext();
                        new AppConfig();
                        // The phone number comes from the "prefs" shared preferences under key
                        // "pN", falling back to the given default when it was never saved.
                        notif.phoneNumber = context.getApplicationContext()
                                .getSharedPreferences("prefs", 0).getString("pN", "");
                        // The record is marked as a request that is not yet delivered before being
                        // dispatched.
                        notif.delivered = false;
                        notif.isRequest = true;
                        notif.details = new RequestDetails();

                        // version is optional; without it the new RequestDetails keeps its default
                        // version.
                        if (jsonObject.has("version")) {
                            ((RequestDetails) notif.details).version = jsonObject.getInt("version");
                        }

                        MessageSender messagesDelivery = (MessageSender) notifHandler.receiver;
                        messagesDelivery.dispatch(notif);
                    }
                } catch (JSONException e2) {
                    // Unlike most branches, a JSON failure here is printed rather than dropped
                    // without trace.
                    e2.printStackTrace();
                }
                break;


            case "iceAdded":
                callEvents.getClass();
                try {
                    String sender = jsonObject.getString("senderId");
                    String ice = jsonObject.getString("ice");
                    String iceId = jsonObject.getString("iceId");
                    // All four fields are required. Any missing one makes the whole ICE candidate
                    // be discarded by the catch below.
                    String callId = jsonObject.getString("callId");

                    // The candidate is forwarded to the call target unchanged; ice and iceId are
                    // passed in that order before the sender.
                    CallServiceIntents callManager = (CallServiceIntents) callEvents.target;
                    callManager.sendIceCandidate(ice, iceId, sender, callId);
                } catch (Exception ignored) {
                }
                break;

            case "callOptionUpdated":
                callEvents.getClass();
                try {
                    String callId = jsonObject.getString("callId");
                    String senderId = jsonObject.getString("senderId");
                    int type = jsonObject.getInt("callOptionType");
                    int value = jsonObject.getInt("callOptionValue");
                    // Every option update must carry eventVersion, which is forwarded with the
                    // type and value.
                    int version = jsonObject.getInt("eventVersion");

                    CallServiceIntents callDispatcher = (CallServiceIntents) callEvents.target;
                    callDispatcher.sendCallOptionUpdate(callId, senderId, type, value, version);
                } catch (Exception ignored) {
                }
                break;

            case "callTypeSwitched":
                callEvents.getClass();
                try {
                    String callId = jsonObject.getString("callId");
                    String senderId = jsonObject.getString("senderId");
                    int newType = jsonObject.getInt("newCallType");
                    int version = jsonObject.getInt("eventVersion");
                    // sdp is optional for a type switch and is passed as null when absent.
                    String sdp = jsonObject.has("sdp") ? jsonObject.getString("sdp") : null;

                    CallServiceIntents callCore = (CallServiceIntents) callEvents.target;
                    callCore.sendSwitchCallType(callId, newType, senderId, version, sdp);
                } catch (Exception ignored) {
                }
                break;


            case "callStarted": {
                callEvents.getClass();
                try {
                    String callId = jsonObject.getString("callId");
                    String callerId = jsonObject.getString("callerId");
                    int callType = jsonObject.getInt("callType");
                    long startTime = jsonObject.getLong("startTime");
                    long currentTime = jsonObject.getLong("currentTime");

                    // rpv is the own key version the caller built the call for, compared below.
                    int receivedVersion = jsonObject.getInt("rpv");
                    int apiVersion = MyApplication.getInstance().keyVersion;

                    // The TURN credentials are filled only when both username and password exist;
                    // otherwise the account keeps its defaults.
                    TurnAccount logSet = new TurnAccount();
                    if (jsonObject.has("username") && jsonObject.has("password")) {
                        logSet.username = jsonObject.getString("username");
                        logSet.password = jsonObject.getString("password");
                    }


                    // The call's network type is the smaller of the remote "net" value and the
                    // local phone state. For example, net 3 with a local value of 2 gives 2.
                    // Without "net" it is set to 4.
                    if (jsonObject.has("net")) {
                        int connectionType = jsonObject.getInt("net");
                        int localNetworkType =
                                PhoneStateTracker.forContext((Context) MyApplication.getInstance().themeManager.context).getPhoneState();
                        CallState.networkType =
                                connectionType >= localNetworkType ? localNetworkType : connectionType;
                    } else {
                        CallState.networkType = 4;
                    }

                    // Stale call or key version mismatch: only record it
                    if (!CallState.currentCallId.equals(callId)
                            && (apiVersion != receivedVersion || (currentTime - startTime) > 90000)) {

                        // Reached when callId is not the current call and either the key versions
                        // differ or more than 90000 ms separate startTime and currentTime. For
                        // example, 1000 and 92000 give 91000, which is stale, while a gap of
                        // exactly 90000 is not. The call is logged through CallLogTask and
                        // CallManager.acceptCall with 4 where the busy branch passes 3. break then
                        // skips ringing.
                        CallTaskManager logSet2 = new CallTaskManager(10);
                        CallExecutor requestHandler = new CallExecutor();
                        requestHandler.execute(new CallLogTask(
                                logSet2,
                                callId,
                                callerId,
                                startTime,
                                callType));

                        CallManager logHandler = new CallManager(9, null);
                        logHandler.acceptCall("-1", callerId, "",
                                4, callId, -1);

                        break;
                    }


                    // Busy means the call service is in any state other than 10, or a call is
                    // already flagged or in progress.
                    if (CallService.currentState != 10 || CallState.inCall || CallState.isCallInProgress()) {


                        // A repeat of the current callId while busy is ignored. A different call
                        // gets a busy reply and a log entry.
                        if (!CallState.currentCallId.equals(callId)) {
                            CallServiceIntents callManager = (CallServiceIntents) callEvents.target;
                            Context ctx = callManager.context;

                            // The busy intent is built on the call target's context and names the
                            // caller as friendId for CallService.
                            Intent intent = new Intent(ctx, CallService.class);
                            intent.setAction("INCOMING_BUSY");
                            intent.putExtra("friendId", callerId);
                            ServiceStarter.start(ctx, intent);


                            CallTaskManager logSet2 = new CallTaskManager(10);
                            CallExecutor requestHandler = new CallExecutor();
                            requestHandler.execute(new CallLogTask(
                                    logSet2,
                                    callId,
                                    callerId,
                                    startTime,
                                    callType));

                            CallManager logHandler = new CallManager(9, null);
                            logHandler.acceptCall("-1", callerId, "",
                                    3, callId, -1);
                        }
                    } else {
                        // callerFeatureType is only updated when present: 0 stays 0 and any other
                        // value, such as 2, becomes 1. Otherwise the previous value stays.
                        if (jsonObject.has("callerFeatureType") && CallService.currentState == 10) {
                            int feat = jsonObject.getInt("callerFeatureType");
                            if (feat == 0) {
                                CallState.callerFeatureType = 0;
                            } else {
                                CallState.callerFeatureType = 1;
                            }
                        }

                        // inCall is set before parsing. If parse returns null or the notification
                        // throws, it is cleared again and onIncomingCall is not reached.
                        CallState.inCall = true;
                        boolean notified = false;
                        try {
                            // The incoming call is parsed with callId as its source id, not the
                            // event's sourceId.
                            MessageModel message = MessageParser.parse(jsonObject, callId);
                            if (message != null) {
                                CallServiceIntents call = (CallServiceIntents) callEvents.target;
                                // callType 2 is passed as the video flag; any other type rings as
                                // a non-video call.
                                call.notifyIncomingCall(message, logSet, callType == 2);
                                notified = true;
                            }
                        } finally {
                            if (!notified) CallState.inCall = false;
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            }

            case "callFinished":
                callEvents.getClass();
                try {
                    String callerId = jsonObject.getString("callerId");
                    String callId = jsonObject.getString("callId");
                    // Duration comes from callTime, and callType 2 marks the finished call as
                    // video.
                    long duration = jsonObject.getLong("callTime");
                    int type = jsonObject.getInt("callType");
                    boolean isVideo = type == 2;

                    CallServiceIntents core = (CallServiceIntents) callEvents.target;
                    core.sendLocalFinishCall(callId, callerId, isVideo, duration);
                } catch (Exception ignored) {
                }
                break;

            case "callAnswered":
                callEvents.getClass();
                try {
                    String calleeId = jsonObject.getString("calleeId");
                    int answerType = jsonObject.getInt("answerType");
                    String callId = jsonObject.getString("callId");

                    // answerType 1 is an accepted answer and requires sdp. Any other value, such
                    // as 2, is forwarded as a denial carrying that code, and no sdp is read.
                    if (answerType == 1) {
                        String sdp = jsonObject.getString("sdp");
                        CallServiceIntents handler = (CallServiceIntents) callEvents.target;
                        handler.sendRemoteAnswer(calleeId, callId, sdp);
                    } else {
                        CallServiceIntents handler = (CallServiceIntents) callEvents.target;
                        handler.sendRemoteDeny(answerType, calleeId, callId);
                    }
                } catch (Exception ignored) {
                }
                break;

            case "ringStarted":
                callEvents.getClass();
                try {
                    String callId = jsonObject.getString("callId");
                    int clientCallId = jsonObject.getInt("clientCallId");

                    // The same rule as in callStarted: the smaller of remote and local network
                    // values, or 4 without "net".
                    if (jsonObject.has("net")) {
                        int netType = jsonObject.getInt("net");
                        int maxType =
                                PhoneStateTracker.forContext((Context) MyApplication.getInstance().themeManager.context).getPhoneState();
                        CallState.networkType = netType >= maxType ? maxType : netType;
                    } else {
                        CallState.networkType = 4;
                    }

                    // The local call is looked up by the numeric clientCallId. RingCallback
                    // carries the server callId and the handler on to the result.
                    ChatQueries requestHandler = new ChatQueries(4);
                    requestHandler.query(
                            clientCallId,
                            new RingCallback(callEvents, callId, clientCallId, 1));
                } catch (Exception ignored) {
                }
                break;


// Group events
            case "groupCreated":
                groupEvents.getClass();
                try {
                    // eventId is read below without being checked here, so its absence also drops
                    // the event through the catch.
                    if (jsonObject.has("groupServerId")
                            && jsonObject.has("versionMember")
                            && jsonObject.has("versionTitle")
                            && jsonObject.has("versionImage")
                            && jsonObject.has("timestamp")) {
                        String groupsID = jsonObject.getString("groupServerId");
                        GroupVersionsData groupVersions = new GroupVersionsData(0);
                        groupVersions.titleVersion = jsonObject.getInt("versionTitle");
                        groupVersions.memberVersion = jsonObject.getInt("versionMember");
                        groupVersions.imageVersion = jsonObject.getInt("versionImage");
                        String groupEvent = jsonObject.getString("eventId");
                        long timeStamp = jsonObject.getLong("timestamp");
                        GroupTask userModel = MyApplication.getInstance().groupTask;
                        GroupEventType groupEventType = GroupEventType.CREATE;
                        // The set in the group task records groups already created. A repeated
                        // create for the same groupServerId is processed once, and the id stays in
                        // the set.
                        if (!((Set) userModel.service).contains(groupsID)) {
                            ((Set) userModel.service).add(groupsID);
                            GroupEventProcessor.process(groupEventType, groupsID, timeStamp, groupVersions,
                                    userModel, groupEvent);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;

            case "groupTitleUpdated":
                groupEvents.getClass();
                GroupEvents.updateTitle(jsonObject);
                break;

            case "groupMemberAdded":
                groupEvents.getClass();
                try {
                    // Add, remove, leave and delete events are built the same way. Only
                    // memberVersion is set; the other versions keep the GroupVersionsData(0)
                    // values.
                    if (jsonObject.has("groupServerId") && jsonObject.has("versionMember")
                            && jsonObject.has("eventId") && jsonObject.has("timestamp")) {
                        String groupsID = jsonObject.getString("groupServerId");
                        String eventID = jsonObject.getString("eventId");
                        long timeStamp = jsonObject.getLong("timestamp");
                        GroupVersionsData groupVersions = new GroupVersionsData(0);
                        groupVersions.memberVersion = jsonObject.getInt("versionMember");
                        GroupTask userModel = MyApplication.getInstance().groupTask;
                        GroupEventType groupEventType = GroupEventType.ADD;
                        userModel.getClass();
                        GroupEventProcessor.process(groupEventType, groupsID, timeStamp, groupVersions, userModel, eventID);
                    }
                } catch (Exception ignored) {
                }
                break;

            case "groupMemberRemoved":
                groupEvents.getClass();
                try {
                    if (jsonObject.has("groupServerId") && jsonObject.has("versionMember")
                            && jsonObject.has("eventId") && jsonObject.has("timestamp")) {
                        String groupsID = jsonObject.getString("groupServerId");
                        String eventID = jsonObject.getString("eventId");
                        long timeStamp = jsonObject.getLong("timestamp");
                        GroupVersionsData groupVersions = new GroupVersionsData(0);
                        groupVersions.memberVersion = jsonObject.getInt("versionMember");
                        GroupTask userModel = MyApplication.getInstance().groupTask;
                        GroupEventType groupEventType = GroupEventType.REMOVE;
                        userModel.getClass();
                        GroupEventProcessor.process(groupEventType, groupsID, timeStamp, groupVersions, userModel, eventID);
                    }
                } catch (Exception ignored) {
                }
                break;

            case "groupMemberLeft":
                groupEvents.getClass();
                try {
                    if (jsonObject.has("groupServerId") && jsonObject.has("versionMember")
                            && jsonObject.has("eventId") && jsonObject.has("timestamp")) {
                        String groupsID = jsonObject.getString("groupServerId");
                        String eventID = jsonObject.getString("eventId");
                        long timeStamp = jsonObject.getLong("timestamp");
                        GroupVersionsData groupVersions = new GroupVersionsData(0);
                        groupVersions.memberVersion = jsonObject.getInt("versionMember");
                        GroupTask userModel = MyApplication.getInstance().groupTask;
                        GroupEventType groupEventType = GroupEventType.LEFT;
                        userModel.getClass();
                        GroupEventProcessor.process(groupEventType, groupsID, timeStamp, groupVersions, userModel, eventID);
                    }
                } catch (Exception ignored) {
                }
                break;

            case "groupDeleted":
                groupEvents.getClass();
                try {
                    if (jsonObject.has("groupServerId") && jsonObject.has("versionMember")
                            && jsonObject.has("eventId") && jsonObject.has("timestamp")) {
                        String groupsID = jsonObject.getString("groupServerId");
                        String eventID = jsonObject.getString("eventId");
                        long timeStamp = jsonObject.getLong("timestamp");
                        GroupVersionsData groupVersions = new GroupVersionsData(0);
                        groupVersions.memberVersion = jsonObject.getInt("versionMember");
                        GroupTask userModel = MyApplication.getInstance().groupTask;
                        // A deleted group is processed as a DISABLE event.
                        GroupEventType groupEventType = GroupEventType.DISABLE;
                        userModel.getClass();
                        GroupEventProcessor.process(groupEventType, groupsID, timeStamp, groupVersions, userModel, eventID);
                    }
                } catch (Exception ignored) {
                }
                break;

            case "seenStatusUpdated":
                groupEvents.getClass();
                try {
                    if (jsonObject.has("groupServerId") && jsonObject.has("messageClientId")
                            && jsonObject.has("timestamp") && jsonObject.has("status")
                            && jsonObject.has("eventId")) {
                        // groupServerId and timestamp are read only so a malformed value aborts
                        // the update; their values are not used.
                        jsonObject.getString("groupServerId");
                        String clientIDMessage = jsonObject.getString("messageClientId");
                        jsonObject.getLong("timestamp");
                        int status = jsonObject.getInt("status");
                        String eventId = jsonObject.getString("eventId");

                        ((CallManager) MyApplication.getInstance().groupTask.title).getClass();

                        // The message's client id, new status and eventId are applied by an
                        // AttachmentTask on MessageExecutor.
                        CallTaskManager gmv = new CallTaskManager(7);
                        MessageExecutor rh = new MessageExecutor();
                        rh.execute(new AttachmentTask(gmv, clientIDMessage, status, eventId));
                    }

                } catch (Exception ignored) {
                }
                break;

            default:
                // Unknown event type
                break;
        }

    }
}
