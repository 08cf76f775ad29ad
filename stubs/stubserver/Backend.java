/*
 * Stand-in for the app's own server (the work behind stubserver.ChatServer): members registered
 * by phone number with SMS codes that go to an outbox, tokens and DDP sessions, members matched
 * by phone number, one-to-one and group messages stored and routed with their delivery and seen
 * states, groups with members and versions, call signalling between two sockets, and files.
 * Everything is kept in memory for the life of the process.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.crypto.Cipher;

public final class Backend {
    /** The most SMS codes sent to one number, and wrong codes tried, before 419 / 429 answers. */
    public static final int MAX_SMS = 5;
    public static final int MAX_ATTEMPTS = 5;

    /** A registered member. */
    public static final class Member {
        public String id;
        public String phoneNumber;
        public String countryCode = "";
        public String token;
        public String nickName = "";
        public String status = "";
        public byte[] image;
        public long imageDate;
        public String clientRsaPubKey;
        public String dhPubKey;
        public String rsaPubKey;
        public String signature;
        /** Version of the member's public keys: one more at each sign-in that sends them. */
        public int keyVersion;
        public String pnToken;
        public long lastSeen;
        public int protocolVersion = 1;
        public int removeAccountStatus;
    }

    /** An SMS that the server "sent": a test or the start reads the code from here. */
    public static final class Sms {
        public final String phoneNumber;
        public final String code;

        Sms(String phoneNumber, String code) {
            this.phoneNumber = phoneNumber;
            this.code = code;
        }
    }

    static final class Verification {
        String code;
        int sent;
        int attempts;
    }

    static final class Message {
        String id;
        String clientId;
        String senderId;
        String receiverId;
        String groupId;
        long date;
        /** 0 sent, 1 delivered, 2 seen. */
        int state;
    }

    static final class Group {
        String id;
        String clientId;
        String ownerId;
        String title = "";
        String image = "";
        byte[] key;
        final Set<String> members = new LinkedHashSet<>();
        int versionMember;
        int versionTitle;
        int versionImage;
    }

    static final class Call {
        String callId;
        String callerId;
        String calleeId;
        int callType;
        int clientCallId;
        long startTime;
        boolean ended;
    }

    public final List<Sms> outbox = new CopyOnWriteArrayList<>();
    public volatile Consumer<Sms> smsListener;
    /** The server's log: each HTTP request with its status and each socket frame in and out. */
    public volatile Consumer<String> log = line -> { };
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Verification> verifications = new HashMap<>();
    final Map<String, String> nonces = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final List<ChatServer.Connection> connections = new CopyOnWriteArrayList<>();
    final Map<String, List<String>> pending = new HashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final Map<String, Group> groups = new HashMap<>();
    /** A group event's id, to its group's. */
    final Map<String, String> groupEvents = new HashMap<>();
    final Map<String, Call> calls = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** lastSeen subscriptions: member id watched, to the connections watching. */
    final Map<String, Set<ChatServer.Connection>> watchers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /**
     * Registration itself is behind the integrity check (see register); a member that exists
     * before a test or a try is made here, by the test's own call or the start's --member option.
     */
    public synchronized Member addMember(String phoneNumber) {
        String canonical = canonical(phoneNumber, null);
        Member member = byPhone(canonical);
        if (member == null) {
            member = new Member();
            member.id = newId();
            member.phoneNumber = canonical;
            members.put(member.id, member);
        }
        return member;
    }

    /**
     * A number in international form, "+" and digits: "+49 151 23", "0049-151-23" and, with
     * country code 49, "0151 23" all give "+4915123".
     */
    public static String canonical(String phoneNumber, String countryCode) {
        String digits = phoneNumber.replaceAll("[^0-9]", "");
        if (digits.startsWith("00")) {
            digits = digits.substring(2);
        } else if (!phoneNumber.trim().startsWith("+") && countryCode != null && !countryCode.trim().isEmpty()) {
            digits = countryCode.replaceAll("[^0-9]", "") + digits.replaceFirst("^0+", "");
        }
        return "+" + digits;
    }

    /** The number of a request, from its phoneNumber and countryCode, or null. */
    private static String phoneOf(ChatServer.Request request) {
        String phoneNumber = request.param("phoneNumber");
        return phoneNumber == null || phoneNumber.isEmpty() ? null : canonical(phoneNumber, request.param("countryCode"));
    }

    /** The last code sent to the number, or null. */
    public String lastCode(String phoneNumber) {
        String canonical = canonical(phoneNumber, null);
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).phoneNumber.equals(canonical)) {
                return outbox.get(i).code;
            }
        }
        return null;
    }

    private String newId() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        return id.toString();
    }

    private Member byPhone(String phoneNumber) {
        for (Member member : members.values()) {
            if (member.phoneNumber.equals(phoneNumber)) {
                return member;
            }
        }
        return null;
    }

    private Member byToken(String token) {
        if (token == null || token.isBlank()) {
            return null;
        }
        for (Member member : members.values()) {
            if (token.trim().equals(member.token)) {
                return member;
            }
        }
        return null;
    }

    /** A new code for the number, unless MAX_SMS were sent already. */
    private boolean sendSms(String phoneNumber) {
        Verification verification = verifications.computeIfAbsent(phoneNumber, p -> new Verification());
        if (verification.sent >= MAX_SMS) {
            return false;
        }
        verification.sent++;
        verification.attempts = 0;
        verification.code = String.format("%06d", random.nextInt(1000000));
        Sms sms = new Sms(phoneNumber, verification.code);
        outbox.add(sms);
        Consumer<Sms> listener = smsListener;
        if (listener != null) {
            listener.accept(sms);
        }
        return true;
    }

    // ---- HTTP: the paths of app.base.AttachmentApiKey under /api

    public synchronized ChatServer.Response handleHttp(ChatServer.Request request) {
        String path = request.path.startsWith("/api/") ? request.path.substring(5) : request.path;
        switch (path) {
            case "preregister":
                return preregister(request);
            case "register":
                return register(request);
            case "igotVerifyUser":
                return igotVerifyUser(request);
            case "resendSms":
                return resendSms(request);
            case "verifyUser":
                return verifyUser(request);
            case "uploadRsaPublicKey":
                return uploadRsaPublicKey(request);
            case "members":
                return members(request);
            case "members/profileImage":
                return profileImage(request);
            case "profile":
                return profile(request);
            case "attachment":
                return upload(request);
            default:
                if (path.startsWith("attachment/")) {
                    return "GET".equals(request.method) ? download(request, path.substring(11)) : upload(request);
                }
                return ChatServer.Response.json(404, "{}");
        }
    }

    /** The nonce for the integrity request, under a key id that register names again. */
    private ChatServer.Response preregister(ChatServer.Request request) {
        if (phoneOf(request) == null) {
            return ChatServer.Response.json(400, "{}");
        }
        byte[] nonce = new byte[24];
        random.nextBytes(nonce);
        String keyId = UUID.randomUUID().toString();
        String key = Base64.getUrlEncoder().withoutPadding().encodeToString(nonce);
        nonces.put(keyId, key);
        JsonObject result = new JsonObject();
        result.addProperty("keyId", keyId);
        result.addProperty("key", key);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return ChatServer.Response.json(200, answer.toString());
    }

    /**
     * A new number registers only with an integrity token that the Play Integrity service passed;
     * that service can't be had here and its stand-in refuses, so every token counts as refused.
     */
    private ChatServer.Response register(ChatServer.Request request) {
        String keyId = request.param("keyId");
        JsonObject error = new JsonObject();
        error.addProperty("error", keyId == null || !nonces.containsKey(keyId) ? 400 : 403);
        error.addProperty("reason", "integrity token refused");
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return ChatServer.Response.json(200, answer.toString());
    }

    /** A code by SMS for a member's number: 200, 429 past the limit, 404 for no member. */
    private ChatServer.Response igotVerifyUser(ChatServer.Request request) {
        String phoneNumber = phoneOf(request);
        if (phoneNumber == null || byPhone(phoneNumber) == null) {
            return ChatServer.Response.json(404, "{}");
        }
        return sendSms(phoneNumber) ? ChatServer.Response.json(200, "{}") : ChatServer.Response.json(429, "{}");
    }

    /** A fresh code for a number with a verification under way: 419 past the limit. */
    private ChatServer.Response resendSms(ChatServer.Request request) {
        String phoneNumber = phoneOf(request);
        if (phoneNumber == null || !verifications.containsKey(phoneNumber)) {
            return ChatServer.Response.json(404, "{}");
        }
        return sendSms(phoneNumber) ? ChatServer.Response.json(200, "{}") : ChatServer.Response.json(419, "{}");
    }

    /**
     * The code sent last: right gives {"token"} and stores the keys, wrong 410, too many wrong
     * 419. A code is good once.
     */
    private ChatServer.Response verifyUser(ChatServer.Request request) {
        String phoneNumber = phoneOf(request);
        Verification verification = phoneNumber == null ? null : verifications.get(phoneNumber);
        Member member = phoneNumber == null ? null : byPhone(phoneNumber);
        if (verification == null || verification.code == null || member == null) {
            return ChatServer.Response.json(410, "{}");
        }
        if (verification.attempts >= MAX_ATTEMPTS) {
            return ChatServer.Response.json(419, "{}");
        }
        if (!verification.code.equals(request.param("code"))) {
            verification.attempts++;
            return ChatServer.Response.json(410, "{}");
        }
        verifications.remove(phoneNumber);
        boolean isNew = member.token == null;
        member.token = newId() + newId();
        member.countryCode = request.params.getOrDefault("countryCode", "").trim();
        member.dhPubKey = request.param("dhPubKey");
        member.rsaPubKey = request.param("rsaPubKey");
        member.signature = request.param("signature");
        member.clientRsaPubKey = request.param("clientRSAPubKey");
        if (member.dhPubKey != null) {
            member.keyVersion++;
        }
        if (isNew) {
            // the others' member lists change: their apps fetch them again
            JsonObject fields = new JsonObject();
            fields.addProperty("memberServerId", member.id);
            broadcastToOthers(member, "members", member.id, fields);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", member.token);
        answer.addProperty("memberServerId", member.id);
        answer.addProperty("pubKeyVersion", member.keyVersion);
        return ChatServer.Response.json(200, answer.toString());
    }

    private ChatServer.Response uploadRsaPublicKey(ChatServer.Request request) {
        Member member = byToken(request.param("token"));
        String key = request.param("clientRSAPubKey");
        if (member == null || key == null || key.isEmpty()) {
            return ChatServer.Response.json(401, "{}");
        }
        member.clientRsaPubKey = key;
        return ChatServer.Response.json(200, "{\"result\":true}");
    }

    private JsonObject memberJson(Member member) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", member.id);
        json.addProperty("phoneNumber", member.phoneNumber);
        return json;
    }

    /** The other members (the app matches their numbers with its contacts), or the one asked for. */
    private JsonArray memberList(Member self, String only) {
        JsonArray list = new JsonArray();
        for (Member member : members.values()) {
            if (member != self && member.token != null && (only == null || only.isEmpty() || only.equals(member.id))) {
                list.add(memberJson(member));
            }
        }
        return list;
    }

    private ChatServer.Response members(ChatServer.Request request) {
        Member self = byToken(request.param("token"));
        if (self == null) {
            return ChatServer.Response.json(401, "[]");
        }
        return ChatServer.Response.json(200, memberList(self, request.param("memberServerId")).toString());
    }

    private ChatServer.Response profileImage(ChatServer.Request request) {
        Member member = members.get(request.param("memberServerId"));
        if (byToken(request.param("token")) == null) {
            return ChatServer.Response.json(401, "{}");
        }
        if (member == null || member.image == null) {
            return ChatServer.Response.json(404, "{}");
        }
        ChatServer.Response response = new ChatServer.Response(200, "image/jpeg", member.image);
        response.headers.put("pDate", String.valueOf(member.imageDate));
        return response;
    }

    private ChatServer.Response profile(ChatServer.Request request) {
        Member member = byToken(request.param("token"));
        if (member == null) {
            return ChatServer.Response.json(401, "{}");
        }
        member.nickName = request.params.getOrDefault("nickName", "").trim();
        member.status = request.params.getOrDefault("status", "").trim();
        byte[] image = request.files.get("thumbnailImage");
        if (image != null) {
            member.image = image;
            member.imageDate = System.currentTimeMillis();
        } else if ("false".equals(request.param("withoutImage"))) {
            member.image = null;
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("memberServerId", member.id);
        fields.addProperty("nickName", member.nickName);
        fields.addProperty("status", member.status);
        fields.addProperty("pDate", member.imageDate);
        broadcastToOthers(member, "statusChanged", member.id, fields);
        return ChatServer.Response.json(200, "{\"result\":true}");
    }

    /** Stores the part "file" (or the whole body) and answers its id as url and _id. */
    private ChatServer.Response upload(ChatServer.Request request) {
        String token = request.headers.containsKey("token") ? request.headers.get("token") : request.param("token");
        if (byToken(token) == null) {
            return ChatServer.Response.json(401, "{}");
        }
        byte[] data = request.files.containsKey("file") ? request.files.get("file") : request.body;
        String id = request.path.startsWith("/api/attachment/") ? request.path.substring(16) : newId();
        files.put(id, data);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", id);
        answer.addProperty("_id", id);
        return ChatServer.Response.json(200, answer.toString());
    }

    private ChatServer.Response download(ChatServer.Request request, String id) {
        // the id is the secret: the app fetches it with a plain GET (AttachmentUploader.setupRequest)
        byte[] data = files.get(id);
        return data == null ? ChatServer.Response.json(404, "{}") : new ChatServer.Response(200, "application/octet-stream", data);
    }

    // ---- the socket: DDP messages

    public synchronized void onSocketClosed(ChatServer.Connection connection) {
        connections.remove(connection);
        for (Set<ChatServer.Connection> set : watchers.values()) {
            set.remove(connection);
        }
        Member member = connection.userId == null ? null : members.get(connection.userId);
        if (member != null && socketsOf(member.id).isEmpty()) {
            member.lastSeen = System.currentTimeMillis();
            notifyLastSeen(member);
        }
    }

    public synchronized void onSocketMessage(ChatServer.Connection connection, String text) {
        JsonObject message;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            connection.send("{\"msg\":\"error\",\"reason\":\"Bad request\"}");
            return;
        }
        String kind = string(message.get("msg"));
        String id = string(message.get("id"));
        JsonObject answer = new JsonObject();
        switch (kind == null ? "" : kind) {
            case "connect":
                connect(connection, string(message.get("session")));
                return;
            case "ping":
                answer.addProperty("msg", "pong");
                if (id != null) {
                    answer.addProperty("id", id);
                }
                connection.send(answer.toString());
                return;
            case "pong":
                return;
            case "sub":
                subscribe(connection, id, string(message.get("name")), array(message.get("params")));
                return;
            case "unsub": {
                String watched = connection.watching.remove(id);
                if (watched != null && !connection.watching.containsValue(watched)) {
                    watchers.getOrDefault(watched, new LinkedHashSet<>()).remove(connection);
                }
                answer.addProperty("msg", "nosub");
                answer.addProperty("id", id);
                connection.send(answer.toString());
                return;
            }
            case "method":
                method(connection, id, string(message.get("method")), array(message.get("params")));
                return;
            default:
                answer.addProperty("msg", "error");
                answer.addProperty("reason", "Bad request");
                answer.add("offendingMessage", message);
                connection.send(answer.toString());
        }
    }

    /** A known session is resumed with its member; any other gets a new one. */
    private void connect(ChatServer.Connection connection, String session) {
        if (session != null && sessions.containsKey(session)) {
            connection.session = session;
            connection.userId = sessions.get(session);
        } else {
            connection.session = newId();
            sessions.put(connection.session, null);
        }
        connections.add(connection);
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "connected");
        answer.addProperty("session", connection.session);
        connection.send(answer.toString());
        if (connection.userId != null) {
            online(connection);
        }
    }

    private void subscribe(ChatServer.Connection connection, String id, String name, JsonArray params) {
        JsonObject answer = new JsonObject();
        if (connection.userId == null) {
            answer.addProperty("msg", "nosub");
            answer.addProperty("id", id);
            answer.add("error", error(401, "Not logged in"));
            connection.send(answer.toString());
            return;
        }
        // as in DDP, a subscription's first data goes before its "ready"
        if ("lastSeen".equals(name) && params.size() > 0) {
            Member watched = members.get(string(params.get(0)));
            if (watched != null) {
                watchers.computeIfAbsent(watched.id, k -> new LinkedHashSet<>()).add(connection);
                connection.watching.put(id, watched.id);
                connection.send(event("lastSeen", watched.id, lastSeenJson(watched)));
            }
        }
        answer.addProperty("msg", "ready");
        JsonArray subs = new JsonArray();
        subs.add(id);
        answer.add("subs", subs);
        connection.send(answer.toString());
    }

    private JsonObject lastSeenJson(Member member) {
        JsonObject json = new JsonObject();
        json.addProperty("memberServerId", member.id);
        json.addProperty("online", !socketsOf(member.id).isEmpty());
        json.addProperty("lastSeen", member.lastSeen);
        return json;
    }

    private void notifyLastSeen(Member member) {
        Set<ChatServer.Connection> set = watchers.get(member.id);
        if (set != null) {
            String frame = event("lastSeen", member.id, lastSeenJson(member));
            for (ChatServer.Connection watcher : set) {
                watcher.send(frame);
            }
        }
    }

    private List<ChatServer.Connection> socketsOf(String userId) {
        List<ChatServer.Connection> list = new ArrayList<>();
        for (ChatServer.Connection connection : connections) {
            if (connection.open && userId.equals(connection.userId)) {
                list.add(connection);
            }
        }
        return list;
    }

    /** Marks the member online and hands on the events that waited for a socket. */
    private void online(ChatServer.Connection connection) {
        Member member = members.get(connection.userId);
        member.lastSeen = System.currentTimeMillis();
        notifyLastSeen(member);
        List<String> waiting = pending.remove(member.id);
        if (waiting != null) {
            for (String frame : waiting) {
                connection.send(frame.replace("\"currentTime\":0", "\"currentTime\":" + System.currentTimeMillis()));
            }
        }
    }

    /** DDP "added" message: the collection is the event name, the id its source, fields its payload. */
    static String event(String name, String sourceId, JsonObject fields) {
        JsonObject frame = new JsonObject();
        frame.addProperty("msg", "added");
        frame.addProperty("collection", name);
        frame.addProperty("id", sourceId);
        frame.add("fields", fields);
        return frame.toString();
    }

    /** To the member's sockets, or kept until the member's next login. */
    void emit(String userId, String name, String sourceId, JsonObject fields) {
        List<ChatServer.Connection> sockets = socketsOf(userId);
        if (sockets.isEmpty()) {
            JsonObject queued = fields.deepCopy();
            if (queued.has("currentTime")) {
                queued.addProperty("currentTime", 0);
            }
            pending.computeIfAbsent(userId, k -> new ArrayList<>()).add(event(name, sourceId, queued));
            return;
        }
        String frame = event(name, sourceId, fields);
        for (ChatServer.Connection connection : sockets) {
            connection.send(frame);
        }
    }

    private void broadcastToOthers(Member self, String name, String sourceId, JsonObject fields) {
        for (Member member : members.values()) {
            if (member != self && member.token != null) {
                for (ChatServer.Connection connection : socketsOf(member.id)) {
                    connection.send(event(name, sourceId, fields));
                }
            }
        }
    }

    static JsonObject error(int code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("reason", reason);
        error.addProperty("errorType", "Meteor.Error");
        return error;
    }

    private void method(ChatServer.Connection connection, String id, String name, JsonArray params) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "result");
        answer.addProperty("id", id);
        try {
            JsonElement result;
            if ("login".equals(name)) {
                result = login(connection, params);
            } else if (connection.userId == null) {
                throw new MethodError(401, "Not logged in");
            } else {
                result = new Methods(this, members.get(connection.userId)).call(name, params);
            }
            answer.add("result", result);
        } catch (MethodError e) {
            answer.add("error", error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            answer.add("error", error(400, "Bad params for " + name));
        }
        connection.send(answer.toString());
        JsonObject updated = new JsonObject();
        updated.addProperty("msg", "updated");
        JsonArray methods = new JsonArray();
        methods.add(id);
        updated.add("methods", methods);
        connection.send(updated.toString());
    }

    /** login with [{"resume"|"token": token}] or [token]: {"id", "token"}. */
    private JsonElement login(ChatServer.Connection connection, JsonArray params) {
        String token = null;
        if (params.size() > 0 && params.get(0).isJsonObject()) {
            JsonObject credentials = params.get(0).getAsJsonObject();
            token = string(credentials.has("resume") ? credentials.get("resume") : credentials.get("token"));
        } else if (params.size() > 0) {
            token = string(params.get(params.size() - 1));
        }
        Member member = byToken(token);
        if (member == null) {
            throw new MethodError(403, "You've been logged out by the server. Please log in again.");
        }
        connection.userId = member.id;
        sessions.put(connection.session, member.id);
        JsonObject result = new JsonObject();
        result.addProperty("id", member.id);
        result.addProperty("token", member.token);
        online(connection);
        if (member.pnToken == null) {
            connection.send(event("requirePNToken", member.id, new JsonObject()));
        }
        return result;
    }

    /** A method's failure: goes back as the DDP error {error, reason}. */
    static final class MethodError extends RuntimeException {
        final int code;

        MethodError(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static JsonArray array(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    // ---- the state that Methods works on

    Message newMessage(Member sender, String clientId, String receiverId, String groupId) {
        for (Message message : messages.values()) {
            if (message.senderId.equals(sender.id) && message.clientId.equals(clientId)) {
                return message;
            }
        }
        Message message = new Message();
        message.id = newId();
        message.clientId = clientId;
        message.senderId = sender.id;
        message.receiverId = receiverId;
        message.groupId = groupId;
        message.date = System.currentTimeMillis();
        messages.put(message.id, message);
        return message;
    }

    Group newGroup(Member owner, String clientId) {
        Group group = new Group();
        group.id = newId();
        group.clientId = clientId;
        group.key = new byte[32];
        random.nextBytes(group.key);
        group.ownerId = owner.id;
        group.members.add(owner.id);
        groups.put(group.id, group);
        return group;
    }

    String eventId() {
        return newId();
    }

    /** The member's public key (verifyUser's clientRSAPubKey, Base64 X.509) encrypting data. */
    String encryptFor(Member member, byte[] data) {
        try {
            String key = member.clientRsaPubKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.getEncoder().encodeToString(cipher.doFinal(data));
        } catch (Exception e) {
            throw new MethodError(412, "No public key");
        }
    }

    /** A hash of the member list that getMemberList gives the member. */
    String membersHash(Member self) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(memberList(self, null).toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonArray memberListFor(Member self) {
        return memberList(self, null);
    }
}
