/*
 * Stand-in for the app's own server: the DDP methods that the app calls (DdpClient.call), each
 * with the positional params that its caller builds and the result fields that its callback reads,
 * and the events (SocketEventHandler.onEvent) that each one sends to the other side.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import stubserver.Backend.Call;
import stubserver.Backend.Group;
import stubserver.Backend.Member;
import stubserver.Backend.Message;
import stubserver.Backend.MethodError;

final class Methods {
    /**
     * A one-to-one message's params ("iem", "sendUnknown"), in the order that MessageCallback's
     * default case reads them back (talker id, text, unique id, iv, message public key, index,
     * previous length, ratchet index, own version, friend version, previous public key,
     * associated data, isFirst, server id), named as MessageParsers.parseMessage reads them from
     * the "messages" event: the sender's own version is the receiver's spv, and the version it
     * holds for the receiver is rpv; an attachment message (AttachmentSender) adds its "attachment"
     * and "file" objects. A single object param may carry them (and "type") by name instead.
     */
    static final String[] MESSAGE_FIELDS = {"receiverId", "message", "clientId", "iv", "mpk", "index", "length", "rIndex", "spv", "rpv", "prevPub", "ad", "isFirst", "messageServerId", "referenceData", "attachment", "file"};
    /**
     * startCall's params, as CallManager.startCall sends them (the callee, the offer, ..., the
     * model's payload), named as callStarted reads them; the caller's friendVersion is the
     * callee's version that it built the call for (rpv). The server gives the call its id.
     */
    static final String[] CALL_FIELDS = {"receiverId", "sdp", "callType", "clientCallId", "iv", "mpk", "index", "length", "rIndex", "payload", "rpv", "prevPub", "ad", "isFirst", "net"};

    private final Backend backend;
    private final Member me;

    Methods(Backend backend, Member me) {
        this.backend = backend;
        this.me = me;
    }

    private static JsonPrimitive ok() {
        return new JsonPrimitive(true);
    }

    private static String str(JsonArray params, int index) {
        return index < params.size() ? Backend.string(params.get(index)) : null;
    }

    private static int num(JsonArray params, int index, int fallback) {
        String value = str(params, index);
        return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }

    private static JsonObject named(JsonArray params, String[] names) {
        if (params.size() == 1 && params.get(0).isJsonObject()) {
            return params.get(0).getAsJsonObject().deepCopy();
        }
        JsonObject fields = new JsonObject();
        for (int i = 0; i < names.length && i < params.size(); i++) {
            if (!params.get(i).isJsonNull()) {
                fields.add(names[i], params.get(i));
            }
        }
        // the sender sends "" for no previous public key; the receiver reads it only when present
        if ("".equals(Backend.string(fields.get("prevPub")))) {
            fields.remove("prevPub");
        }
        return fields;
    }

    private Member member(String id) {
        Member member = id == null ? null : backend.members.get(id);
        if (member == null || member.token == null) {
            throw new MethodError(404, "No such member");
        }
        return member;
    }

    private Group group(String id, boolean mustBeMember) {
        Group group = id == null ? null : backend.groups.get(id);
        if (group == null || (mustBeMember && !group.members.contains(me.id))) {
            throw new MethodError(404, "No such group");
        }
        return group;
    }

    private Message message(String id) {
        Message message = id == null ? null : backend.messages.get(id);
        if (message == null) {
            throw new MethodError(404, "No such message");
        }
        return message;
    }

    private Call call(String id) {
        Call call = id == null ? null : backend.calls.get(id);
        if (call == null || !(me.id.equals(call.callerId) || me.id.equals(call.calleeId))) {
            throw new MethodError(404, "No such call");
        }
        return call;
    }

    /** The call by its id, or else the newest one between me and the member of that id. */
    private Call callWith(String callIdOrFriendId) {
        Call found = backend.calls.get(callIdOrFriendId);
        for (Call call : backend.calls.values()) {
            boolean between = (callIdOrFriendId.equals(call.callerId) || callIdOrFriendId.equals(call.calleeId))
                    && (me.id.equals(call.callerId) || me.id.equals(call.calleeId));
            if (between && !backend.calls.containsKey(callIdOrFriendId)) {
                found = call;
            }
        }
        return call(found == null ? null : found.callId);
    }

    private String other(Call call) {
        return me.id.equals(call.callerId) ? call.calleeId : call.callerId;
    }

    JsonElement call(String name, JsonArray params) {
        switch (name) {
            case "iem":
                return sendMessage(params, "messages");
            case "sendUnknown":
                return sendMessage(params, "unknownP");
            case "getFriendDhParameters":
                return friendKeys(member(str(params, 0)));
            case "s":
                return messageState(params);
            case "messageSaveToDB":
            case "iGotThisFile":
                return delivered(str(params, 0), "true".equals(str(params, 1)));
            case "setMessageSeenBetween":
                return seenBetween(Long.parseLong(str(params, 0)), Long.parseLong(str(params, 1)), str(params, 2));
            case "unknownOK":
                return acceptUnknown(str(params, 0));
            case "removeLostMessage":
                backend.messages.remove(str(params, 0));
                return ok();
            case "setStopWriting":
                return ok();
            case "setApplicationIsUsed":
                me.lastSeen = System.currentTimeMillis();
                return ok();
            case "getUrlForOctet":
            case "getAttachmentUrl":
                return attachmentUrl(params);
            case "prepareGroup":
                return prepareGroup(str(params, 0));
            case "createGroup":
                return createGroup(str(params, 0), str(params, 1), params.size() > 2 ? params.get(2) : null);
            case "getGroupInfo":
                return groupInfoWithKey(group(str(params, 0), true));
            case "addGroupMember":
                return addGroupMembers(str(params, 0), params.get(1).getAsJsonArray());
            case "getGroupMembers":
                return groupMembers(str(params, 0));
            case "removeGroupMember":
                return removeGroupMembers(str(params, 0), params.get(1).getAsJsonArray());
            case "leaveGroup":
                return leaveGroup(str(params, 0));
            case "deleteGroup":
                return deleteGroup(str(params, 0));
            case "updateGroupTitle":
                return updateGroupTitle(str(params, 0), str(params, 1));
            case "verifyGroup":
                return groupInfo(group(str(params, 0), true));
            case "verifyGroupInfo":
                // asked with a group's id, or with a group event's id once the event is handled
                return groupInfo(group(backend.groupEvents.getOrDefault(str(params, 0), str(params, 0)), true));
            case "sendGroupMessage":
                return sendGroupMessage(str(params, 0), str(params, 1), str(params, 2));
            case "verifyGroupMessage":
                return groupMessageStatus(str(params, 0), num(params, 1, 1));
            case "verifySeenStatus":
            case "verifyAttachment":
                return ok();
            case "isMember":
                return new JsonPrimitive(backend.members.containsKey(str(params, 0)) && backend.members.get(str(params, 0)).token != null);
            case "checkMemberHash":
                return new JsonPrimitive(backend.membersHash(me).equals(str(params, 0)));
            case "getMemberList":
                return backend.memberListFor(me);
            case "getMemberId":
                return new JsonPrimitive(me.id);
            case "updatePNToken":
                me.pnToken = str(params, 0);
                return ok();
            case "getRemoveAccountStatus": {
                JsonObject result = new JsonObject();
                result.addProperty("removeAccountStatus", me.removeAccountStatus);
                return result;
            }
            case "sendFeedback":
            case "sendRate":
                backend.feedback.add(me.id + ": " + params);
                return ok();
            case "checkUpdate": {
                // the app is the newest version there is: no update offered
                JsonObject result = new JsonObject();
                result.addProperty("update", 0);
                return result;
            }
            case "versionInfo":
                return new JsonObject();
            case "uu":
            case "connectionEstablished":
                return ok();
            case "preStartCall":
                return preStartCall(str(params, 0));
            case "startCall":
                return startCall(params);
            case "startRinging":
                return startRinging(params);
            case "answerCall":
                return answerCall(str(params, 0), str(params, 1), num(params, 2, 0), str(params, 3));
            case "sendICEInfo":
                return sendIce(str(params, 0), str(params, 1), str(params, 2));
            case "finishCall":
                return finishCall(str(params, 0), str(params, 2));
            case "switchCallType":
                return switchCallType(params);
            case "updateCallOption":
                return updateCallOption(params);
            default:
                throw new MethodError(404, "Method '" + name + "' not found");
        }
    }

    // ---- one-to-one messages

    /**
     * Stores the message and routes it to the receiver as "messages" (or "unknownP" with the
     * sender's number); answers GroupCallback's {updated, clientId, serverDate, _id}, updated
     * being true for a client id sent before.
     */
    private JsonElement sendMessage(JsonArray params, String eventName) {
        JsonObject fields = keysAsParsed(named(params, MESSAGE_FIELDS));
        Member receiver = member(Backend.string(fields.remove("receiverId")));
        fields.remove("messageServerId");
        String clientId = Backend.string(fields.get("clientId"));
        int before = backend.messages.size();
        Message message = backend.newMessage(me, clientId, receiver.id, null);
        boolean repeated = backend.messages.size() == before;
        if (!repeated) {
            fields.addProperty("messageServerId", message.id);
            fields.addProperty("senderId", me.id);
            fields.addProperty("date", message.date);
            if ("unknownP".equals(eventName)) {
                fields.addProperty("phoneNumber", me.phoneNumber);
            }
            backend.emit(receiver.id, eventName, message.id, fields);
        }
        JsonObject result = new JsonObject();
        result.addProperty("updated", repeated);
        result.addProperty("clientId", message.clientId);
        result.addProperty("serverDate", message.date);
        result.addProperty("_id", message.id);
        return result;
    }

    /**
     * The sender's iv and keys (Base64 of their bytes) as the receiver's parser reads them: iv and
     * mpk as Base64 of the number's decimal text, prevPub as the decimal text.
     */
    private static JsonObject keysAsParsed(JsonObject fields) {
        for (String name : new String[]{"iv", "mpk", "prevPub"}) {
            if (fields.has(name)) {
                String decimal = new BigInteger(1, Base64.getMimeDecoder().decode(Backend.string(fields.get(name)))).toString();
                fields.addProperty(name, name.equals("prevPub") ? decimal : Base64.getEncoder().encodeToString(decimal.getBytes(StandardCharsets.UTF_8)));
            }
        }
        return fields;
    }

    /**
     * A member's signed key exchange values as MessageCallback kind 1 reads them: DH public key
     * (dp), RSA modulus (rp) and signature (s) as the decimal text that verifyUser took in Base64,
     * and their version (v); 404 for a member that sent none.
     */
    private JsonElement friendKeys(Member friend) {
        if (friend.dhPubKey == null || friend.rsaPubKey == null || friend.signature == null) {
            throw new MethodError(404, "No keys");
        }
        JsonObject result = new JsonObject();
        result.addProperty("dp", new String(Base64.getMimeDecoder().decode(friend.dhPubKey), StandardCharsets.UTF_8));
        result.addProperty("rp", new String(Base64.getMimeDecoder().decode(friend.rsaPubKey), StandardCharsets.UTF_8));
        result.addProperty("s", new String(Base64.getMimeDecoder().decode(friend.signature), StandardCharsets.UTF_8));
        result.addProperty("v", friend.keyVersion);
        return result;
    }

    /** The state of an own message: {_id, state} with 0 sent, 1 delivered, 2 seen. */
    private JsonElement messageState(JsonArray params) {
        Message message = message(str(params, 0));
        if (!message.senderId.equals(me.id)) {
            throw new MethodError(403, "Not your message");
        }
        JsonObject result = new JsonObject();
        result.addProperty("_id", message.id);
        result.addProperty("clientId", message.clientId);
        result.addProperty("state", message.state);
        return result;
    }

    /**
     * The receiver has the message: its sender gets "sentMessages"; one the receiver has also seen
     * (messageSaveToDB's second param) is marked seen as setMessageSeenBetween marks it.
     */
    private JsonElement delivered(String messageServerId, boolean seen) {
        Message message = message(messageServerId);
        if (!me.id.equals(message.receiverId)) {
            throw new MethodError(403, "Not your message");
        }
        if (message.state == 0) {
            message.state = 1;
            JsonObject fields = new JsonObject();
            fields.addProperty("messageServerId", message.id);
            fields.addProperty("receiverId", me.id);
            backend.emit(message.senderId, "sentMessages", message.id, fields);
        }
        if (seen) {
            seenBetween(message.date, message.date, message.senderId);
        }
        return ok();
    }

    /** Marks the friend's messages to me in [start, finish] seen and tells the friend. */
    private JsonElement seenBetween(long start, long finish, String friendId) {
        Message last = null;
        for (Message message : backend.messages.values()) {
            if (message.groupId == null && friendId.equals(message.senderId) && me.id.equals(message.receiverId)
                    && message.date >= start && message.date <= finish) {
                message.state = 2;
                last = message;
            }
        }
        if (last != null) {
            JsonObject fields = new JsonObject();
            fields.addProperty("startMessageDate", start);
            fields.addProperty("finishMessageDate", finish);
            fields.addProperty("senderId", me.id);
            fields.addProperty("receiverId", friendId);
            fields.addProperty("messageServerId", last.id);
            backend.emit(friendId, "seenMessages", last.id, fields);
        }
        return ok();
    }

    private JsonElement acceptUnknown(String talkerId) {
        Member talker = member(talkerId);
        JsonObject fields = new JsonObject();
        fields.addProperty("clientId", talker.id);
        fields.addProperty("memberServerId", me.id);
        fields.addProperty("version", me.protocolVersion);
        backend.emit(talker.id, "unknownR", me.id, fields);
        return ok();
    }

    /** {url}: the id under /api/attachment of a stored file, asked by message id or by path and name. */
    private JsonElement attachmentUrl(JsonArray params) {
        String id = str(params, 0);
        if (params.size() == 1 && backend.messages.containsKey(id)) {
            Message message = backend.messages.get(id);
            if (message.groupId != null && !group(message.groupId, true).members.contains(me.id)) {
                throw new MethodError(403, "Not your message");
            }
        }
        if (!backend.files.containsKey(id)) {
            throw new MethodError(404, "No such file");
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", id);
        return result;
    }

    // ---- groups

    private JsonObject versions(Group group) {
        JsonObject fields = new JsonObject();
        fields.addProperty("groupServerId", group.id);
        fields.addProperty("versionMember", group.versionMember);
        fields.addProperty("versionTitle", group.versionTitle);
        fields.addProperty("versionImage", group.versionImage);
        String eventId = backend.eventId();
        backend.groupEvents.put(eventId, group.id);
        fields.addProperty("eventId", eventId);
        fields.addProperty("timestamp", System.currentTimeMillis());
        return fields;
    }

    private void tellMembers(Group group, String eventName, JsonObject fields, boolean includingMe) {
        for (String memberId : group.members) {
            if (includingMe || !memberId.equals(me.id)) {
                backend.emit(memberId, eventName, group.id, fields);
            }
        }
    }

    /** A new group's ids and its key, encrypted with my RSA key (GroupCallback mode 0). */
    private JsonElement prepareGroup(String groupClientId) {
        Group group = backend.newGroup(me, groupClientId);
        JsonObject result = new JsonObject();
        result.addProperty("groupClientId", groupClientId);
        result.addProperty("groupServerId", group.id);
        result.addProperty("groupEncryptionKey", backend.encryptFor(me, group.key));
        return result;
    }

    /** A new group's (MultiTypeHolder kind 25) third argument is its member ids, a stored one's (GroupSyncTask) its image. */
    private JsonElement createGroup(String groupServerId, String title, JsonElement third) {
        Group group = group(groupServerId, true);
        group.title = title == null ? "" : title;
        if (third != null && third.isJsonArray()) {
            for (JsonElement id : third.getAsJsonArray()) {
                if (backend.members.containsKey(Backend.string(id))) {
                    group.members.add(Backend.string(id));
                }
            }
        } else {
            group.image = third == null || third.isJsonNull() ? "" : third.getAsString();
        }
        group.versionMember = Math.max(group.versionMember, 1);
        group.versionTitle = Math.max(group.versionTitle, 1);
        group.versionImage = Math.max(group.versionImage, 1);
        JsonObject fields = versions(group);
        tellMembers(group, "groupCreated", fields, true);
        return fields;
    }

    private JsonElement addGroupMembers(String groupServerId, JsonArray list) {
        Group group = group(groupServerId, true);
        JsonArray added = new JsonArray();
        for (JsonElement element : list) {
            Member member = member(Backend.string(element));
            if (group.members.add(member.id)) {
                added.add(member.id);
            }
        }
        group.versionMember++;
        JsonObject fields = versions(group);
        for (String memberId : group.members) {
            boolean isNew = false;
            for (JsonElement id : added) {
                isNew |= id.getAsString().equals(memberId);
            }
            backend.emit(memberId, isNew ? "groupCreated" : "groupMemberAdded", group.id, fields);
        }
        return fields;
    }

    /** The group's members and member version (GroupCreateCallback); 431 for one who is no longer a member. */
    private JsonElement groupMembers(String groupServerId) {
        Group group = group(groupServerId, false);
        if (!group.members.contains(me.id)) {
            throw new MethodError(431, "Not a member");
        }
        JsonObject result = new JsonObject();
        result.addProperty("groupServerId", group.id);
        JsonArray memberIds = new JsonArray();
        group.members.forEach(memberIds::add);
        result.add("memberServerIdList", memberIds);
        result.addProperty("versionMember", group.versionMember);
        return result;
    }

    /** [groupServerId, [memberId], memberVersion]: the members and the removed get "groupMemberRemoved". */
    private JsonElement removeGroupMembers(String groupServerId, JsonArray list) {
        Group group = group(groupServerId, true);
        Set<String> removed = new HashSet<>();
        for (JsonElement element : list) {
            if (group.members.remove(Backend.string(element))) {
                removed.add(Backend.string(element));
            }
        }
        group.versionMember++;
        JsonObject fields = versions(group);
        tellMembers(group, "groupMemberRemoved", fields, false);
        removed.forEach(id -> backend.emit(id, "groupMemberRemoved", group.id, fields));
        return fields;
    }

    private JsonElement leaveGroup(String groupServerId) {
        Group group = group(groupServerId, true);
        group.members.remove(me.id);
        group.versionMember++;
        JsonObject fields = versions(group);
        tellMembers(group, "groupMemberLeft", fields, false);
        return fields;
    }

    /** Leaving and closing: the owner's closes the group for all ("groupDeleted"), any other's is a leave. */
    private JsonElement deleteGroup(String groupServerId) {
        Group group = group(groupServerId, true);
        if (!me.id.equals(group.ownerId)) {
            return leaveGroup(groupServerId);
        }
        group.versionMember++;
        JsonObject fields = versions(group);
        tellMembers(group, "groupDeleted", fields, false);
        backend.groups.remove(group.id);
        return fields;
    }

    private JsonElement updateGroupTitle(String groupServerId, String title) {
        Group group = group(groupServerId, true);
        group.title = title;
        group.versionTitle++;
        JsonObject fields = versions(group);
        fields.addProperty("title", title);
        tellMembers(group, "groupTitleUpdated", fields, false);
        return fields;
    }

    /** getGroupInfo (GroupInfoCallback): the group with its admin, members and key for me. */
    private JsonElement groupInfoWithKey(Group group) {
        JsonObject result = versions(group);
        result.addProperty("adminId", group.ownerId);
        result.addProperty("title", group.title);
        JsonArray memberIds = new JsonArray();
        group.members.forEach(memberIds::add);
        result.add("memberServerIdList", memberIds);
        result.addProperty("groupEncryptionKey", backend.encryptFor(me, group.key));
        return result;
    }

    private JsonElement groupInfo(Group group) {
        JsonObject result = versions(group);
        result.addProperty("title", group.title);
        result.addProperty("image", group.image);
        JsonArray memberIds = new JsonArray();
        group.members.forEach(memberIds::add);
        result.add("members", memberIds);
        return result;
    }

    /** Routes the text to the other members as "groupMessage"; answers {messageServerId, timestamp}. */
    private JsonElement sendGroupMessage(String groupServerId, String clientId, String text) {
        Group group = group(groupServerId, true);
        int before = backend.messages.size();
        Message message = backend.newMessage(me, clientId, null, group.id);
        if (backend.messages.size() > before) {
            JsonObject fields = new JsonObject();
            fields.addProperty("messageServerId", message.id);
            fields.addProperty("senderId", me.id);
            fields.addProperty("clientId", clientId);
            fields.addProperty("date", message.date);
            fields.addProperty("message", text);
            fields.addProperty("groupServerId", group.id);
            tellMembers(group, "groupMessage", fields, false);
        }
        JsonObject result = new JsonObject();
        result.addProperty("messageServerId", message.id);
        result.addProperty("timestamp", message.date);
        return result;
    }

    /** A member's delivered (1) or seen (2) state of a group message, to its sender. */
    private JsonElement groupMessageStatus(String messageServerId, int status) {
        Message message = message(messageServerId);
        Group group = group(message.groupId, true);
        JsonObject fields = new JsonObject();
        fields.addProperty("groupServerId", group.id);
        fields.addProperty("messageClientId", message.clientId);
        fields.addProperty("timestamp", System.currentTimeMillis());
        fields.addProperty("status", status);
        fields.addProperty("eventId", backend.eventId());
        fields.addProperty("memberServerId", me.id);
        backend.emit(message.senderId, "seenStatusUpdated", message.id, fields);
        return ok();
    }

    // ---- calls: the server passes the signalling between the two sides

    /** {version, featureType} of the member asked for (or of this server's protocol). */
    private JsonElement preStartCall(String id) {
        Member friend = backend.members.get(id);
        if (friend == null && backend.calls.containsKey(id)) {
            friend = backend.members.get(other(call(id)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("version", friend == null ? me.protocolVersion : friend.protocolVersion);
        result.addProperty("featureType", 1);
        return result;
    }

    private JsonElement startCall(JsonArray params) {
        JsonObject fields = keysAsParsed(named(params, CALL_FIELDS));
        Member callee = member(Backend.string(fields.remove("receiverId")));
        Call call = new Call();
        call.callId = backend.eventId();
        fields.addProperty("callId", call.callId);
        fields.addProperty("spv", me.keyVersion);
        call.callerId = me.id;
        call.calleeId = callee.id;
        call.callType = fields.get("callType").getAsInt();
        call.clientCallId = fields.has("clientCallId") ? fields.get("clientCallId").getAsInt() : 0;
        call.startTime = System.currentTimeMillis();
        backend.calls.put(call.callId, call);
        fields.addProperty("callerId", me.id);
        fields.addProperty("startTime", call.startTime);
        fields.addProperty("currentTime", call.startTime);
        backend.emit(callee.id, "callStarted", call.callId, fields);
        JsonObject result = new JsonObject();
        result.addProperty("callId", call.callId);
        result.addProperty("callTime", call.startTime);
        result.addProperty("clientCallId", call.clientCallId);
        return result;
    }

    /** The callee rings: the caller gets "ringStarted" ([callId or callerId, .., net]). */
    private JsonElement startRinging(JsonArray params) {
        Call call = callWith(str(params, 0));
        JsonObject fields = new JsonObject();
        fields.addProperty("callId", call.callId);
        fields.addProperty("clientCallId", call.clientCallId);
        if (params.size() > 2 && !params.get(2).isJsonNull()) {
            fields.add("net", params.get(2));
        }
        backend.emit(other(call), "ringStarted", call.callId, fields);
        return ok();
    }

    /**
     * [callerId, sdp, answerType, callId]: the caller gets "callAnswered"; false for a call that
     * ended. Any answer but 1 (declined, busy, stale) ends the call.
     */
    private JsonElement answerCall(String callerId, String sdp, int answerType, String callId) {
        Call call = backend.calls.get(callId);
        if (call == null || call.ended || !me.id.equals(call.calleeId)) {
            return new JsonPrimitive(false);
        }
        call.ended = answerType != 1;
        JsonObject fields = new JsonObject();
        fields.addProperty("calleeId", me.id);
        fields.addProperty("answerType", answerType);
        fields.addProperty("callId", call.callId);
        if (sdp != null) {
            fields.addProperty("sdp", sdp);
        }
        backend.emit(other(call), "callAnswered", call.callId, fields);
        return ok();
    }

    /** [callId or friendId, ice, iceId]: the other side gets "iceAdded". */
    private JsonElement sendIce(String callIdOrFriendId, String ice, String iceId) {
        Call call = callWith(callIdOrFriendId);
        JsonObject fields = new JsonObject();
        fields.addProperty("senderId", me.id);
        fields.addProperty("ice", ice);
        fields.addProperty("iceId", iceId);
        fields.addProperty("callId", call.callId);
        backend.emit(other(call), "iceAdded", call.callId, fields);
        return ok();
    }

    /** [friendId, -1, callId, kind]: the other side gets "callFinished" with the call's length, once. */
    private JsonElement finishCall(String friendId, String callId) {
        Call call = call(callId);
        if (call.ended) {
            return ok();
        }
        call.ended = true;
        JsonObject fields = new JsonObject();
        fields.addProperty("callerId", me.id);
        fields.addProperty("callId", call.callId);
        fields.addProperty("callTime", System.currentTimeMillis() - call.startTime);
        fields.addProperty("callType", call.callType);
        backend.emit(other(call), "callFinished", call.callId, fields);
        return ok();
    }

    /** [callId, friendId, newType, version(, sdp)]: the other side gets "callTypeSwitched". */
    private JsonElement switchCallType(JsonArray params) {
        Call call = call(str(params, 0));
        call.callType = num(params, 2, call.callType);
        JsonObject fields = new JsonObject();
        fields.addProperty("callId", call.callId);
        fields.addProperty("senderId", me.id);
        fields.addProperty("newCallType", call.callType);
        fields.addProperty("eventVersion", num(params, 3, 0));
        if (str(params, 4) != null) {
            fields.addProperty("sdp", str(params, 4));
        }
        backend.emit(other(call), "callTypeSwitched", call.callId, fields);
        return ok();
    }

    /** [callId, optionType, optionValue, version]: the other side gets "callOptionUpdated". */
    private JsonElement updateCallOption(JsonArray params) {
        Call call = call(str(params, 0));
        JsonObject fields = new JsonObject();
        fields.addProperty("callId", call.callId);
        fields.addProperty("senderId", me.id);
        fields.addProperty("callOptionType", num(params, 1, 0));
        fields.addProperty("callOptionValue", num(params, 2, 0));
        fields.addProperty("eventVersion", num(params, 3, 0));
        backend.emit(other(call), "callOptionUpdated", call.callId, fields);
        return ok();
    }
}
