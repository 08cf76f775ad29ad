/*
 * Upgrades a stored Realm database from the schema version it holds to the newest one, as a
 * RealmMigration. The migration method walks one chain of if-blocks keyed on oldVersion. Each
 * matching block does its work and raises the counter, so the next block then matches, and a
 * single call runs every later block in order; no block looks at newVersion. Most blocks act on
 * the RealmSchema of the DynamicRealm and pass in step objects such as FieldValueStep,
 * FieldUpdateStep and MessageFunction, while a few query data, write shared preferences or start a
 * service. Two static helpers give a list of translated placeholder names and a display-name
 * fallback for user objects.
 */
package app.realm.mapping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.chat.android.MyApplication;
import com.chat.android.service.ContactService;

import app.base.AppConfig;

import app.alrinix.ActionHandler;

import app.chat.media2.ChangeTrackingStep;
import app.chat.media2.ContactSyncStep;
import app.chat.media2.MessageFunction;
import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;

import app.chat.task2.TimeFormatter;

import app.executor.FifthTaskQueue;

import migration.FieldUpdateStep;
import migration.FieldValueStep;

import io.realm.RealmQuery;
import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;
import io.realm.RealmMigration;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.t1_2;
import io.realm.RealmSchema;
import io.realm.z_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import android.preference.PreferenceManager;

/**
 * Has no instance fields, so the equals and hashCode at the end treat all instances as the same
 * object and give them one hash.
 */
public final class ChatDatabaseMigration implements RealmMigration {

    public static int dummyCounterA = 1;
    public static int dummyCounterB = 1;
    public static int dummyCounterC = 1;

    /**
     * Builds a new mutable list on every call, holding the same placeholder label in six
     * languages: English first, then Arabic, Turkish, German, Azerbaijani and Spanish. The
     * version-109 block passes this list to UnknownNameSanitizer. Each call allocates a fresh
     * list, so a change one caller makes to its list never reaches the next caller. Adding a
     * language means adding one more entry here.
     */
    public static ArrayList getUnknownMemberNames() {
        ArrayList unknownMemberNames = new ArrayList();
        unknownMemberNames.add("Unknown Member");
        unknownMemberNames.add("المستخدم غير المعروف");
        unknownMemberNames.add("Bilinmeyen Kullanıcı");
        unknownMemberNames.add("Unbekanntes Mitglied");
        unknownMemberNames.add("Naməlum Üzv");
        unknownMemberNames.add("Miembro desconocido");
        return unknownMemberNames;
    }

    // Foreign users keep "Unknown"; otherwise falls back to the phone number
    public static String resolveDisplayName(DynamicRealmObject user) {
        user.a.c.h();
        // This flag decides whether isForeign is read at all. When it is false, the condition
        // below is true without reading isForeign, so the stored displayName path is always taken.
        boolean isValid = user.a.b.i();
        // Starts as the literal "Unknown", which is returned unchanged for a foreign user when the
        // flag is true.
        String displayName = "Unknown";
        if (!isValid || !user.i("isForeign")) {
            displayName = user.n("displayName");
            // The match is exact and case-sensitive through String.equals, so a stored "unknown"
            // or "Unknown " is returned as is. Only the exact placeholder switches to
            // phoneNumberDisplay, which is then returned raw and unformatted.
            if ("Unknown".equals(displayName)) {
                displayName = user.n("phoneNumberDisplay");
            }
        }
        // Reached when displayName was null, or when it was "Unknown" and phoneNumberDisplay was
        // also null. phoneNumberDisplay is read again and passed through
        // ActionHandler(12).formatPhoneNumber, the only path that formats the number instead of
        // returning it raw.
        if (displayName == null) {
            return new ActionHandler(12).formatPhoneNumber(user.n("phoneNumberDisplay"));
        }
        return displayName;
    }

    // Steps the schema forward one version at a time until it reaches the current one
    public final void c(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.Z();
        // The two pending-message classes get a String messageId here. Block 3 calls schema.h and
        // schema.b for both names again and gives messageId as Integer, so a database starting at
        // 0 ends with the Integer form.
        if (oldVersion == 0) {
            schema.c("Message").h("transferState");
            schema.h("PendingReceiveImage");
            schema.h("PendingSendImage");
            schema.b("PendingSendMessage").a("messageId", String.class, new int[]{2});
            schema.b("PendingReceiveMessage").a("messageId", String.class, new int[]{2});
            t1_2 user = schema.c("User");
            // The User step follows a pattern used throughout: set up a temporary type_ field,
            // pass in a step object, make the single-name call on the old name, then make the
            // two-name call pairing the temporary with the old name. Keep that order when editing
            // such a block, because the step object sits between the calls on the temporary and
            // the calls on markOfUser.
            user.a("type_markOfUser", Integer.class).k("type_markOfUser");
            user.m(new FieldValueStep(4));
            user.h("markOfUser");
            user.j("type_markOfUser", "markOfUser");
            t1_2 video = schema.c("Video");
            video.a("totalSize", Long.class).k("totalSize");
            video.a("loadingSize", Long.class).k("loadingSize");
            // Every block ends by raising oldVersion. That is what lets the next if match within
            // the same call, so a block that leaves the counter unchanged halts the chain at its
            // own number.
            oldVersion++;
        }
        if (oldVersion == 1) {
            z_2 dh = schema.b("DH");
            dh.a("memberServerId", String.class);
            dh.a("primeNumber", String.class);
            dh.a("g", String.class);
            dh.a("publicKey", String.class);
            dh.a("privateKey", String.class);
            dh.a("sharedKey", byte[].class);
            dh.a("expireDate", Long.class);
            dh.a("isReady", Boolean.class);
            dh.a("isPrimary", Boolean.class);
            dh.k("isReady");
            dh.k("isPrimary");
            oldVersion++;
        }
        if (oldVersion == 2) {
            t1_2 message = schema.c("Message");
            message.a("isResolved", Boolean.class).k("isResolved");
            message.m(new FieldUpdateStep(9));
            t1_2 lastMessage = schema.c("LastMessage");
            lastMessage.m(new FieldValueStep(11));
            oldVersion++;
        }
        // Message id goes through the same type_ pattern, then gets a further single-name call on
        // "id" after the pairing. The same tail ending in b("id") recurs for Call in block 39, for
        // Header in block 62 and for Share in block 76.
        if (oldVersion == 3) {
            schema.h("PendingSendMessage");
            schema.h("PendingReceiveMessage");
            t1_2 message = schema.c("Message");
            message.h("id");
            message.a("type_id", Integer.class).k("type_id");
            message.a("uniqueId", String.class);
            message.m(new FieldUpdateStep(12));
            message.j("type_id", "id");
            message.b("id");
            z_2 pendingSendMessage = schema.b("PendingSendMessage");
            pendingSendMessage.a("messageId", Integer.class, new int[]{2});
            pendingSendMessage.k("messageId");
            pendingSendMessage.a("lastState", Integer.class);
            pendingSendMessage.k("lastState");
            z_2 PendingReceiveMessage = schema.b("PendingReceiveMessage");
            PendingReceiveMessage.a("messageId", Integer.class, new int[]{2});
            PendingReceiveMessage.k("messageId");
            oldVersion++;
        }
        // The class name is the lowercase "voice" here and in blocks 5 and 6. Blocks 50, 59, 64
        // and 105 look up "Voice" with a capital V instead.
        if (oldVersion == 4) {
            z_2 voiceSchema = schema.b("voice");
            voiceSchema.a("voicePath", String.class);
            voiceSchema.a("voiceName", String.class);
            voiceSchema.a("duration", Long.class);
            voiceSchema.a("id", String.class, new int[]{2});
            oldVersion++;
        }
        if (oldVersion == 5) {
            // Reads "voice" back through schema.c, relying on block 4 having passed that name to
            // schema.b, either earlier in this same chain or in a previous upgrade.
            schema.c("Attachment").c("voice", schema.c("voice"));
            oldVersion++;
        }
        // Repeats the work of blocks 4 and 5 only in part. The voice fields are set up only when
        // the "voice" lookup yields null, and the Attachment voice link is added only when the
        // Attachment field names do not contain "voice".
        if (oldVersion == 6) {
            if (schema.c("voice") == null) {
                z_2 voiceSchema2 = schema.b("voice");
                voiceSchema2.a("voicePath", String.class);
                voiceSchema2.a("voiceName", String.class);
                voiceSchema2.a("duration", Long.class);
                voiceSchema2.a("id", String.class, new int[]{2});
            }
            t1_2 attachment = schema.c("Attachment");
            if (!attachment.g().contains("voice")) {
                attachment.c("voice", schema.c("voice"));
            }
            oldVersion++;
        }
        // Unlike block 3, this second setup of PendingSendMessage adds isDHReady. Block 48 names
        // isDHReady in a schema.h call, guarded by a null check on the PendingSendMessage lookup.
        if (oldVersion == 7) {
            schema.h("PendingSendMessage");
            z_2 pendingSendMessageSchema2 = schema.b("PendingSendMessage");
            pendingSendMessageSchema2.a("messageId", Integer.class, new int[]{2});
            pendingSendMessageSchema2.k("messageId");
            pendingSendMessageSchema2.a("lastState", Integer.class);
            pendingSendMessageSchema2.k("lastState");
            pendingSendMessageSchema2.a("isDHReady", Boolean.class);
            pendingSendMessageSchema2.k("isDHReady");
            oldVersion++;
        }
        // MeteorOnlineTime and, in the next block, PushNotificationCounter are both named in
        // schema.h calls in block 90. In between, PushNotificationCounter gains fields in blocks
        // 21 and 43.
        if (oldVersion == 8) {
            z_2 meteorOnlineTime = schema.b("MeteorOnlineTime");
            meteorOnlineTime.a("lastStartConnectionTime", Long.class);
            meteorOnlineTime.k("lastStartConnectionTime");
            meteorOnlineTime.a("lastStopConnectionTime", Long.class);
            meteorOnlineTime.k("lastStopConnectionTime");
            meteorOnlineTime.a("totalDistance", Long.class);
            meteorOnlineTime.k("totalDistance");
            meteorOnlineTime.a("currentDateTimeStamp", Long.class);
            meteorOnlineTime.k("currentDateTimeStamp");
            meteorOnlineTime.a("sendingState", Integer.class);
            meteorOnlineTime.k("sendingState");
            oldVersion++;
        }
        if (oldVersion == 9) {
            z_2 pushNotificationCounterSchema2 = schema.b("PushNotificationCounter");
            pushNotificationCounterSchema2.a("pushNotificationCount", Integer.class);
            pushNotificationCounterSchema2.k("pushNotificationCount");
            pushNotificationCounterSchema2.a("currentDateTimeStamp", Long.class);
            pushNotificationCounterSchema2.k("currentDateTimeStamp");
            pushNotificationCounterSchema2.a("sendingState", Integer.class);
            pushNotificationCounterSchema2.k("sendingState");
            oldVersion++;
        }
        if (oldVersion == 10) {
            t1_2 lastMessageSchema3 = schema.c("LastMessage");
            lastMessageSchema3.a("fakeUnReadMsgCount", Integer.class).k("fakeUnReadMsgCount");
            lastMessageSchema3.c("lastUnReadMessage", schema.c("Message"));
            oldVersion++;
        }
        // NotificationControl gets a list of Message and a Member link here. Block 16 names these
        // same three fields in single-name calls and gives the class an Integer id and a single
        // notificationMessage link.
        if (oldVersion == 11) {
            z_2 notificationControlSchema3 = schema.b("NotificationControl");
            notificationControlSchema3.p("notificationMessages", schema.c("Message"));
            notificationControlSchema3.c("friend", schema.c("Member"));
            notificationControlSchema3.a("totalNotificationCount", Integer.class);
            notificationControlSchema3.k("totalNotificationCount");
            oldVersion++;
        }
        if (oldVersion == 12) {
            schema.c("SelfMember").h("lastSeen");
            oldVersion++;
        }
        // The two Message timestamps get two-name calls here. Block 23 then names myMessageTime
        // and serverMessageTime in single-name calls around its new type_messageTime.
        if (oldVersion == 13) {
            t1_2 messageSchema4 = schema.c("Message");
            messageSchema4.j("sendMessageTimeStamp", "myMessageTime");
            messageSchema4.j("saveMessageFromServerTimeStamp", "serverMessageTime");
            oldVersion++;
        }
        if (oldVersion == 14) {
            // Date is set up in this block because block 15 reads it back by name for the
            // MessageAndDate link. Both blocks run in sequence within one call when the start is
            // 14 or lower.
            z_2 dateSchema13 = schema.b("Date");
            dateSchema13.a("timeStamp", Long.class);
            dateSchema13.k("timeStamp");
            dateSchema13.a("hashCode", String.class);
            dateSchema13.a("friendId", String.class);
            oldVersion++;
        }
        if (oldVersion == 15) {
            z_2 messageAndDateSchema2 = schema.b("MessageAndDate");
            messageAndDateSchema2.c("message", schema.c("Message"));
            messageAndDateSchema2.c("date", schema.c("Date"));
            messageAndDateSchema2.a("id", Integer.class, new int[]{2});
            messageAndDateSchema2.k("id");
            messageAndDateSchema2.a("friendId", String.class);
            oldVersion++;
        }
        if (oldVersion == 16) {
            t1_2 notificationControlSchema4 = schema.c("NotificationControl");
            notificationControlSchema4.h("friend");
            notificationControlSchema4.h("notificationMessages");
            notificationControlSchema4.h("totalNotificationCount");
            notificationControlSchema4.a("id", Integer.class, new int[]{2}).k("id");
            notificationControlSchema4.c("notificationMessage", schema.c("Message"));
            oldVersion++;
        }
        if (oldVersion == 17) {
            schema.c("User").a("isThereDef", Boolean.class).k("isThereDef").m(new FieldValueStep(12));
            oldVersion++;
        }
        if (oldVersion == 18) {
            schema.c("SelfMember").h("id");
            oldVersion++;
        }
        if (oldVersion == 19) {
            // phoneNumberDisplay and, two blocks later, isForeign are the two User fields that
            // resolveDisplayName reads. Block 72 later names isForeign on User in a single-name
            // call, after Member gets its own isForeign.
            schema.c("User").a("phoneNumberDisplay", String.class, new int[]{1}).m(new FieldUpdateStep(13));
            oldVersion++;
        }
        if (oldVersion == 20) {
            schema.c("User").a("isForeign", Boolean.class).k("isForeign");
            oldVersion++;
        }
        if (oldVersion == 21) {
            schema.c("PushNotificationCounter").a("showedNotificationCount", Integer.class).k("showedNotificationCount");
            oldVersion++;
        }
        if (oldVersion == 22) {
            schema.c("PendingReceiveMessage").a("lastState", Integer.class).k("lastState");
            oldVersion++;
        }
        if (oldVersion == 23) {
            // Uses the same type_ pattern to merge two earlier timestamp names. FieldValueStep(13)
            // is passed before myMessageTime and serverMessageTime are named, and the pairing with
            // messageTime comes last.
            t1_2 messageSchema23 = schema.c("Message");
            messageSchema23.a("type_messageTime", Long.class).k("type_messageTime");
            messageSchema23.m(new FieldValueStep(13));
            messageSchema23.h("myMessageTime");
            messageSchema23.h("serverMessageTime");
            messageSchema23.j("type_messageTime", "messageTime");
            oldVersion++;
        }
        if (oldVersion == 24) {
            t1_2 sendMessageSchema2 = schema.c("Message");
            sendMessageSchema2.a("sendMessageTime", Long.class).k("sendMessageTime");
            oldVersion++;
        }
        if (oldVersion == 25) {
            // The same Attachment transferState sequence appears again in block 80, with
            // FieldValueStep(9) in place of FieldUpdateStep(14).
            t1_2 attachmentSchema3 = schema.c("Attachment");
            attachmentSchema3.a("type_transferState", Integer.class).k("type_transferState");
            attachmentSchema3.a("exTransferState", Integer.class).k("exTransferState");
            attachmentSchema3.m(new FieldUpdateStep(14));
            attachmentSchema3.h("transferState");
            attachmentSchema3.j("type_transferState", "transferState");
            oldVersion++;
        }
        if (oldVersion == 26) {
            schema.c("Message").a("exSeenStatus", Integer.class).k("exSeenStatus");
            oldVersion++;
        }
        if (oldVersion == 27) {
            z_2 meteorPendingSchema1 = schema.b("MeteorPending");
            meteorPendingSchema1.a("methodName", String.class);
            meteorPendingSchema1.a("methodId", Integer.class, new int[]{2});
            meteorPendingSchema1.a("params", String.class);
            oldVersion++;
        }
        if (oldVersion == 28) {
            schema.c("LastMessage").h("fakeUnReadMsgCount");
            oldVersion++;
        }
        if (oldVersion == 29) {
            schema.c("PendingSendMessage").a("friendId", String.class);
            oldVersion++;
        }
        if (oldVersion == 30) {
            schema.c("LastMessage").a("isRecordingVoice", Boolean.class).k("isRecordingVoice");
            oldVersion++;
        }
        if (oldVersion == 31) {
            schema.h("PendingReceiveMessage");
            oldVersion++;
        }
        if (oldVersion == 32) {
            schema.c("MeteorPending").a("friendId", String.class);
            oldVersion++;
        }
        if (oldVersion == 33) {
            t1_2 messageSchema33 = schema.c("Message");
            messageSchema33.a("type_senderIsMe", Boolean.class).k("type_senderIsMe");
            messageSchema33.m(new FieldValueStep(14));
            messageSchema33.h("whoIsSender");
            messageSchema33.j("type_senderIsMe", "senderIsMe");
            oldVersion++;
        }
        if (oldVersion == 34) {
            schema.c("Message").h("exSeenStatus");
            schema.c("Attachment").h("exTransferState");
            oldVersion++;
        }
        if (oldVersion == 35) {
            // totalSize and loadingSize were given as Long in block 0. Here they are named in
            // single-name calls and then set up again with Double.
            t1_2 videoSchema35 = schema.c("Video");
            videoSchema35.h("totalSize");
            videoSchema35.h("loadingSize");
            videoSchema35.a("totalSize", Double.class).k("totalSize");
            videoSchema35.a("loadingSize", Double.class).k("loadingSize");
            oldVersion++;
        }
        if (oldVersion == 36) {
            schema.c("Video").a("videoEditedInfo", String.class);
            oldVersion++;
        }
        if (oldVersion == 37) {
            // CustomHeader is passed to schema.b before Header looks it up with schema.c, and
            // Header before MessageAndHeader does. Keep this order when adding to the block, since
            // each link call takes a class looked up by name.
            z_2 callSchema1 = schema.b("Call");
            callSchema1.a("durationTime", Long.class);
            callSchema1.k("durationTime");
            callSchema1.a("callTime", Long.class);
            callSchema1.k("callTime");
            callSchema1.a("callType", Integer.class);
            callSchema1.k("callType");
            callSchema1.a("callState", Integer.class);
            callSchema1.k("callState");
            callSchema1.c("friend", schema.c("Member"));
            callSchema1.a("callServerId", String.class);
            callSchema1.a("friendName", String.class);
            callSchema1.a("id", Integer.class, new int[]{2});
            callSchema1.k("id");
            t1_2 lastMessageSchema11 = schema.c("LastMessage");
            lastMessageSchema11.a("customMessageInStrings", Integer.class).k("customMessageInStrings");
            lastMessageSchema11.h("isTyping");
            lastMessageSchema11.h("isRecordingVoice");
            z_2 customHeaderSchema3 = schema.b("CustomHeader");
            customHeaderSchema3.a("friendId", String.class);
            customHeaderSchema3.a("customMessageInStrings", Integer.class);
            customHeaderSchema3.k("customMessageInStrings");
            customHeaderSchema3.a("customMessageTime", Long.class);
            customHeaderSchema3.k("customMessageTime");
            z_2 headerSchema3 = schema.b("Header");
            headerSchema3.a("friendId", String.class);
            headerSchema3.c("customHeader", schema.c("CustomHeader"));
            headerSchema3.c("date", schema.c("Date"));
            z_2 messageAndHeaderSchema2 = schema.b("MessageAndHeader");
            messageAndHeaderSchema2.a("friendId", String.class);
            messageAndHeaderSchema2.c("message", schema.c("Message"));
            messageAndHeaderSchema2.c("header", schema.c("Header"));
            messageAndHeaderSchema2.a("id", Integer.class, new int[]{2});
            messageAndHeaderSchema2.k("id");
            // MessageAndDate, set up in block 15, is named in schema.h in the same block that sets
            // up its companion MessageAndHeader.
            schema.h("MessageAndDate");
            t1_2 notificationControlSchema3 = schema.c("NotificationControl");
            notificationControlSchema3.a("customMessage", String.class);
            notificationControlSchema3.a("notificationTime", Long.class).k("notificationTime");
            notificationControlSchema3.a("friendId", String.class);
            oldVersion++;
        }
        if (oldVersion == 38) {
            // unSeenCallCount on Call is named in a single-name call in block 41. Block 42 then
            // sets up a separate CallCount class with a field of the same name.
            schema.c("Call").a("unSeenCallCount", Integer.class).k("unSeenCallCount");
            oldVersion++;
        }
        if (oldVersion == 39) {
            t1_2 callSchema21 = schema.c("Call");
            callSchema21.a("type_id", Integer.class).k("type_id");
            callSchema21.m(new FieldUpdateStep(0));
            callSchema21.i();
            callSchema21.h("id");
            callSchema21.j("type_id", "id");
            callSchema21.b("id");
            oldVersion++;
        }
        if (oldVersion == 40) {
            t1_2 user40 = schema.c("User");
            // color starts out as String here. Block 84 runs the type_ pattern on it again, with
            // t_color as Integer.
            user40.a("color", String.class);
            user40.m(new FieldValueStep(0));
            oldVersion++;
        }
        if (oldVersion == 41) {
            schema.c("Call").h("unSeenCallCount");
            oldVersion++;
        }
        if (oldVersion == 42) {
            z_2 callCountSchema1 = schema.b("CallCount");
            callCountSchema1.a("unSeenCallCount", Integer.class);
            callCountSchema1.k("unSeenCallCount");
            oldVersion++;
        }
        if (oldVersion == 43) {
            schema.c("PushNotificationCounter").a("initNullCount", Integer.class).k("initNullCount");
            oldVersion++;
        }
        if (oldVersion == 44) {
            t1_2 customHeaderSchema22 = schema.c("CustomHeader");
            customHeaderSchema22.a("type_customMessage", Integer.class).k("type_customMessage");
            customHeaderSchema22.m(new FieldUpdateStep(1));
            customHeaderSchema22.h("customMessageInStrings");
            customHeaderSchema22.j("type_customMessage", "customMessage");
            oldVersion++;
        }

        if (oldVersion == 45) {
            t1_2 lastMessageSchema22 = schema.c("LastMessage");
            lastMessageSchema22.a("type_customMessage", Integer.class).k("type_customMessage");
            lastMessageSchema22.m(new FieldValueStep(1));
            lastMessageSchema22.h("customMessageInStrings");
            lastMessageSchema22.j("type_customMessage", "customMessage");
            oldVersion++;
        }
        // Many blocks from here on guard their lookup with a null check but raise oldVersion
        // outside that check, so a database without the class still advances. Block 109 is the
        // only one that raises the counter inside its guard.
        if (oldVersion == 46) {
            t1_2 user46 = schema.c("User");
            if (user46 != null) {
                user46.a("temp_phoneNumber", String.class);
                user46.m(new FieldUpdateStep(2));
                user46.h("phoneNumber");
                user46.j("temp_phoneNumber", "phoneNumber");
                user46.b("phoneNumber");
            }
            oldVersion++;
        }
        if (oldVersion == 47) {
            t1_2 user47 = schema.c("User");
            user47.a("displayNameIndex", String.class).k("displayNameIndex");
            user47.m(new FieldValueStep(2));
            oldVersion++;
        }
        if (oldVersion == 48) {
            t1_2 pendingSendMessageSchema = schema.c("PendingSendMessage");
            if (pendingSendMessageSchema != null) {
                pendingSendMessageSchema.h("isDHReady");
            }
            oldVersion++;
        }
        if (oldVersion == 49) {
            t1_2 videoSchema49 = schema.c("Video");
            if (videoSchema49 != null) {
                videoSchema49.a("exVideoPathAndAddedTime", String.class);
                videoSchema49.a("addVideoTime", Long.class).k("addVideoTime");
                videoSchema49.m(new FieldUpdateStep(3));
            }
            oldVersion++;
        }
        if (oldVersion == 50) {
            t1_2 voiceSchema50 = schema.c("Voice");
            if (voiceSchema50 != null) {
                voiceSchema50.a("type_duration", Long.class).k("type_duration");
                voiceSchema50.m(new FieldValueStep(3));
                voiceSchema50.h("duration");
                voiceSchema50.j("type_duration", "duration");
            }
            oldVersion++;
        }
        if (oldVersion == 51) {
            t1_2 videoSchema51 = schema.c("Video");
            if (videoSchema51 != null) {
                videoSchema51.a("progress", Float.class).k("progress");
            }
            oldVersion++;
        }
        if (oldVersion == 52) {
            t1_2 imageSchema52 = schema.c("Image");
            if (imageSchema52 != null) {
                imageSchema52.a("progress", Float.class).k("progress");
            }
            oldVersion++;
        }
        if (oldVersion == 53) {
            t1_2 attachment53 = schema.c("Attachment");
            if (attachment53 != null) {
                attachment53.h("serverAttachmentUrl");
            }
            oldVersion++;
        }
        if (oldVersion == 54) {
            t1_2 call54 = schema.c("Call");
            if (call54 != null) {
                call54.a("isFinishedToCall", Boolean.class).k("isFinishedToCall");
                call54.a("notSendFinishedCall", Boolean.class).k("notSendFinishedCall");
            }
            oldVersion++;
        }
        if (oldVersion == 55) {
            z_2 shareHeader = schema.b("ShareHeader");
            shareHeader.a("header", Integer.class);
            shareHeader.k("header");
            z_2 share = schema.b("Share");
            share.c("shareMember", schema.c("Member"));
            share.c("shareHeader", schema.c("ShareHeader"));
            share.a("displayName", String.class);
            share.a("id", Integer.class, new int[]{2});
            share.k("id");
            oldVersion++;
        }
        if (oldVersion == 56) {
            t1_2 lastMessage = schema.c("LastMessage");
            lastMessage.a("friendName", String.class);
            // ContactSyncStep receives this migration and the DynamicRealm. It is the first step
            // in the chain given the realm; all earlier step objects take only an int.
            lastMessage.m(new ContactSyncStep(this, realm));
            oldVersion++;
        }
        if (oldVersion == 57) {
            t1_2 imageSchema57 = schema.c("Image");
            if (imageSchema57 != null) {
                imageSchema57.a("thumbByteArray", byte[].class);
                imageSchema57.m(new FieldUpdateStep(4));
                imageSchema57.h("receiveThumbnailImageBase64");
                imageSchema57.a("bigImageByteArray", byte[].class);
            }
            t1_2 videoSchema57 = schema.c("Video");
            if (videoSchema57 != null) {
                videoSchema57.a("thumbByteArray", byte[].class);
                videoSchema57.m(new FieldUpdateStep(5));
                videoSchema57.h("receiveThumbnailImageBase64");
            }
            oldVersion++;
        }
        if (oldVersion == 58) {
            t1_2 imageSchema58 = schema.c("Image");
            if (imageSchema58 != null) {
                imageSchema58.m(new FieldValueStep(5));
                imageSchema58.h("bigImageByteArray");
            }
            oldVersion++;
        }
        if (oldVersion == 59) {
            t1_2 voiceClass59 = schema.c("Voice");
            if (voiceClass59 != null) {
                voiceClass59.a("progress", Float.class).k("progress");
            }
            oldVersion++;
        }
        if (oldVersion == 60) {
            t1_2 memberClass60 = schema.c("Member");
            if (memberClass60 != null) {
                memberClass60.a("name", String.class);
                // MultiHolder, like ContactSyncStep, receives this migration and the realm, along
                // with the number 8.
                memberClass60.m(new MultiHolder(this, realm, 8));
            }
            oldVersion++;
        }
        if (oldVersion == 61) {
            t1_2 messageClass61 = schema.c("Message");
            if (messageClass61 != null) {
                // SendMessage and ReceiveMessage are kept in local variables and linked into
                // Message at the end of the block. They are therefore set up only when the Message
                // lookup is non-null.
                z_2 dateClass61 = schema.b("SendMessage");
                dateClass61.a("messageTime", Long.class);
                dateClass61.k("messageTime");
                dateClass61.a("arrivedToServerTime", Long.class);
                dateClass61.k("arrivedToServerTime");
                dateClass61.a("receivedMessageTime", Long.class);
                dateClass61.k("receivedMessageTime");
                dateClass61.a("seenMessageTime", Long.class);
                dateClass61.k("seenMessageTime");
                z_2 dateClass611 = schema.b("ReceiveMessage");
                dateClass611.a("serverTime", Long.class);
                dateClass611.k("serverTime");
                dateClass611.a("arrivedMessageTime", Long.class);
                dateClass611.k("arrivedMessageTime");
                messageClass61.c("sendMessage", dateClass61);
                messageClass61.c("receiveMessage", dateClass611);
            }
            oldVersion++;
        }
        if (oldVersion == 62) {
            t1_2 headerClass62 = schema.c("Header");
            if (headerClass62 != null) {
                headerClass62.a("id", Integer.class).k("id");
                headerClass62.m(new FieldUpdateStep(6));
                headerClass62.b("id");
            }
            oldVersion++;
        }
        if (oldVersion == 63) {
            t1_2 profileImageClass63 = schema.c("ProfileImage");
            if (profileImageClass63 != null) {
                profileImageClass63.h("thumbnailImageBase64");
                profileImageClass63.a("thumbByteArray", byte[].class);
            }
            oldVersion++;
        }
        if (oldVersion == 64) {
            t1_2 voiceClass64 = schema.c("Voice");
            if (voiceClass64 != null) {
                voiceClass64.h("progress");
            }
            t1_2 videoClass64 = schema.c("Video");
            if (videoClass64 != null) {
                videoClass64.h("progress");
                videoClass64.a("isCompressedVideo", Boolean.class).k("isCompressedVideo");
                videoClass64.m(new ChangeTrackingStep(this, realm, 8));
                videoClass64.h("loadingSize");
            }
            t1_2 imageClass64 = schema.c("Image");
            if (imageClass64 != null) {
                imageClass64.h("progress");
            }
            oldVersion++;
        }
        if (oldVersion == 65) {
            t1_2 videoClass65 = schema.c("Video");
            if (videoClass65 != null) {
                videoClass65.h("thumbnailImagePath");
            }
            oldVersion++;
        }
        if (oldVersion == 66) {
            t1_2 receiveMessage = schema.c("ReceiveMessage");
            if (receiveMessage != null) {
                receiveMessage.a("isSeen", Boolean.class).k("isSeen");
            }
            oldVersion++;
        }
        if (oldVersion == 67) {
            t1_2 userClass67 = schema.c("User");
            t1_2 memberClass67 = schema.c("Member");
            // Both lookups must be non-null. If either is null, neither class is touched, so the
            // two lower-case fields are set up together or not at all.
            if (!(userClass67 == null || memberClass67 == null)) {
                userClass67.a("displayNameLowerCase", String.class);
                memberClass67.a("nameLowerCase", String.class);
                userClass67.m(new FieldValueStep(6));
                memberClass67.m(new FieldUpdateStep(7));
            }
            oldVersion++;
        }
        if (oldVersion == 68) {
            // friendId on ConversationDraft gets a single-name b call in block 70, and is replaced
            // through type_talkerId in block 91.
            z_2 conversationDraftClass68 = schema.b("ConversationDraft");
            conversationDraftClass68.a("friendId", String.class);
            conversationDraftClass68.a("message", String.class);
            oldVersion++;
        }
        if (oldVersion == 69) {
            t1_2 shareClass69 = schema.c("Share");
            if (shareClass69 != null) {
                shareClass69.a("indexedName", String.class, new int[]{1});
                shareClass69.h("id");
                shareClass69.h("shareHeader");
                shareClass69.h("displayName");
                // ShareHeader is named in schema.h only inside this guard, so it is left as is
                // when the Share lookup yields null.
                schema.h("ShareHeader");
            }
            oldVersion++;
        }
        if (oldVersion == 70) {
            t1_2 conversationDraftClass70 = schema.c("ConversationDraft");
            if (conversationDraftClass70 != null) {
                conversationDraftClass70.b("friendId");
            }
            oldVersion++;
        }
        if (oldVersion == 71) {
            t1_2 attachmentClass71 = schema.c("Attachment");
            if (attachmentClass71 != null) {
                attachmentClass71.a("attachmentTempUrl", String.class);
            }
            oldVersion++;
        }
        if (oldVersion == 72) {
            t1_2 userClass72 = schema.c("User");
            t1_2 memberClass72 = schema.c("Member");
            if (!(userClass72 == null || memberClass72 == null)) {
                memberClass72.a("isForeign", Boolean.class).k("isForeign");
                userClass72.m(new FieldValueStep(7));
                userClass72.h("isForeign");
            }
            oldVersion++;
        }
        if (oldVersion == 73) {
            t1_2 callClass73 = schema.c("Call");
            if (callClass73 != null) {
                callClass73.c("callFriend", schema.c("Member"));
                callClass73.m(new FieldUpdateStep(8));
                callClass73.h("friend");
            }
            oldVersion++;
        }
        if (oldVersion == 74) {
            t1_2 callClass74 = schema.c("Call");
            if (callClass74 != null) {
                callClass74.h("friendName");
            }
            oldVersion++;
        }
        if (oldVersion == 75) {
            t1_2 lastMessageClass75 = schema.c("LastMessage");
            if (lastMessageClass75 != null) {
                lastMessageClass75.h("friendName");
            }
            oldVersion++;
        }
        if (oldVersion == 76) {
            t1_2 shareClass76 = schema.c("Share");
            if (shareClass76 != null) {
                shareClass76.a("id", Integer.class).k("id");
                shareClass76.m(new FieldValueStep(8));
                shareClass76.b("id");
            }
            oldVersion++;
        }
        if (oldVersion == 77) {
            t1_2 videoClass77 = schema.c("Video");
            if (videoClass77 != null) {
                videoClass77.h("exVideoPathAndAddedTime");
                videoClass77.h("addVideoTime");
            }
            oldVersion++;
        }
        if (oldVersion == 78) {
            schema.h("PendingSendMessage");
            oldVersion++;
        }
        if (oldVersion == 79) {
            t1_2 locationClass79 = schema.c("Location");
            if (locationClass79 != null) {
                locationClass79.a("bigThumbBase64", String.class);
            }
            oldVersion++;
        }
        if (oldVersion == 80) {
            t1_2 attachmentClass80 = schema.c("Attachment");
            attachmentClass80.a("type_transferState", Integer.class).k("type_transferState");
            attachmentClass80.m(new FieldValueStep(9));
            attachmentClass80.h("transferState");
            attachmentClass80.j("type_transferState", "transferState");
            // Raises oldVersion by two, so a database at 80 goes straight to block 82 and block 81
            // never runs for it.
            oldVersion = oldVersion + 2;
        }
        // Only a database stored at exactly 81 enters here, and this block does nothing but step
        // it to 82.
        if (oldVersion == 81) {
            oldVersion++;
        }
        if (oldVersion == 82) {
            t1_2 userClass82 = schema.c("User");
            if (userClass82 != null) {
                userClass82.m(new FieldUpdateStep(10));
            }
            oldVersion++;
        }
        // LastMessage and Call are used without null checks, while User is checked.
        // MultiTypeHolder gets both of the other schema objects and is passed in before the calls
        // naming "friend" and "callFriend", so it comes ahead of them in this block.
        if (oldVersion == 83) {
            t1_2 userSchema83 = schema.c("User");
            t1_2 lastMessageSchema83 = schema.c("LastMessage");
            t1_2 callSchema83 = schema.c("Call");
            lastMessageSchema83.c("user", schema.c("User"));
            callSchema83.c("user", schema.c("User"));
            if (userSchema83 != null) {
                userSchema83.m(new MultiTypeHolder(this, lastMessageSchema83, callSchema83, 22));
            }
            lastMessageSchema83.h("friend");
            callSchema83.h("callFriend");
            t1_2 memberSchema83 = schema.c("Member");
            if (memberSchema83 != null) {
                memberSchema83.h("name");
                memberSchema83.h("nameLowerCase");
            }
            t1_2 imageSchema83 = schema.c("Image");
            if (imageSchema83 != null) {
                imageSchema83.a("dateModified", Long.class).k("dateModified");
                imageSchema83.a("mimeType", String.class);
                imageSchema83.a("orientation", Integer.class).k("orientation");
            }
            oldVersion++;
        }
        if (oldVersion == 84) {
            t1_2 userSchema84 = schema.c("User");
            if (userSchema84 != null) {
                userSchema84.a("t_color", Integer.class).k("t_color");
                userSchema84.m(new FieldValueStep(10));
                userSchema84.h("color");
                userSchema84.j("t_color", "color");
            }
            oldVersion++;
        }
        if (oldVersion == 85) {
            t1_2 notificationControl85 = schema.c("NotificationControl");
            if (notificationControl85 != null) {
                notificationControl85.h("notificationMessage");
            }
            oldVersion++;
        }
        // Two fields are added, but only t_isSendFinishToCall goes through the pairing, with
        // isSendFinishToCall. isCallFinished keeps the name it is given here.
        if (oldVersion == 86) {
            t1_2 callSchema86 = schema.c("Call");
            if (callSchema86 != null) {
                callSchema86.a("isCallFinished", Boolean.class).k("isCallFinished");
                callSchema86.a("t_isSendFinishToCall", Boolean.class).k("t_isSendFinishToCall");
                callSchema86.m(new FieldUpdateStep(11));
                callSchema86.h("notSendFinishedCall");
                callSchema86.h("isFinishedToCall");
                callSchema86.j("t_isSendFinishToCall", "isSendFinishToCall");
            }
            oldVersion++;
        }
        if (oldVersion == 87) {
            t1_2 callSchema87 = schema.c("Call");
            if (callSchema87 != null) {
                callSchema87.m(new MessageFunction(12));
            }
            oldVersion++;
        }
        // All the key and chain classes are set up in this one block. MessageDHParameters must
        // exist as a local variable before the MessageAndHeader link near the end, because that
        // call takes the schema object itself rather than a name lookup.
        if (oldVersion == 88) {
            z_2 initialKeys = schema.b("InitialKeys");
            initialKeys.a("rsaPub", byte[].class);
            initialKeys.a("rsaPriv", byte[].class);
            initialKeys.a("dhPriv", byte[].class);
            initialKeys.a("dhPub", byte[].class);
            initialKeys.a("signeture", byte[].class);
            initialKeys.a("igot", Boolean.class);
            initialKeys.k("igot");
            initialKeys.a("pubKeyVersion", Integer.class);
            initialKeys.k("pubKeyVersion");

            z_2 chains = schema.b("Chains");
            chains.a("memberServerId", String.class);
            chains.a("rootChainKey", byte[].class);
            chains.a("sendingChainKey", byte[].class);
            chains.a("receivingChainKey", byte[].class);
            chains.a("sendingChainLength", Integer.class);
            chains.k("sendingChainLength");
            chains.a("receivingChainLength", Integer.class);
            chains.k("receivingChainLength");
            chains.a("prevSendingLength", Integer.class);
            chains.k("prevSendingLength");
            chains.a("sendingPublicKey", byte[].class);
            chains.a("sendingPrivateKey", byte[].class);
            chains.a("receivingPublicKey", byte[].class);
            chains.a("friendRsaPubKey", byte[].class);
            chains.a("isReady", Boolean.class);
            chains.k("isReady");
            chains.a("isFirst", Boolean.class);
            chains.k("isFirst");
            chains.a("support", Boolean.class);
            chains.k("support");
            chains.a("prevPublicKey", byte[].class);
            chains.a("friendVersion", Integer.class);
            chains.k("friendVersion");
            chains.a("old", Boolean.class);
            chains.k("old");
            chains.a("priority", Boolean.class);
            chains.k("priority");
            chains.a("ratchetIndex", Integer.class);
            chains.k("ratchetIndex");
            chains.a("friendRatchetIndex", Integer.class);
            chains.k("friendRatchetIndex");

            z_2 messageDHParameters = schema.b("MessageDHParameters");
            messageDHParameters.a("id", String.class);
            messageDHParameters.a("iv", byte[].class);
            messageDHParameters.a("publicKey", byte[].class);
            messageDHParameters.a("index", Integer.class);
            messageDHParameters.k("index");
            messageDHParameters.a("prevLength", Integer.class);
            messageDHParameters.k("prevLength");
            messageDHParameters.a("AD", String.class);
            messageDHParameters.a("memberServerId", String.class);
            messageDHParameters.a("prevPublicKey", byte[].class);
            messageDHParameters.a("friendVersion", Integer.class);
            messageDHParameters.k("friendVersion");
            messageDHParameters.a("ratchetIndex", Integer.class);
            messageDHParameters.k("ratchetIndex");

            z_2 oldMessageKeys = schema.b("OldMessageKeys");
            oldMessageKeys.a("memberServerId", String.class);
            oldMessageKeys.a("publicKey", byte[].class);
            oldMessageKeys.a("messageKey", byte[].class);
            oldMessageKeys.a("index", Integer.class);
            oldMessageKeys.k("index");
            oldMessageKeys.a("sent", Boolean.class);
            oldMessageKeys.k("sent");
            
            z_2 dhParametersRealmModel = schema.b("DHParametersRealmModel");
            dhParametersRealmModel.a("memberServerId", String.class);
            dhParametersRealmModel.a("publicKey", byte[].class);
            dhParametersRealmModel.a("prevPublicKey", byte[].class);
            dhParametersRealmModel.a("index", Integer.class);
            dhParametersRealmModel.k("index");
            dhParametersRealmModel.a("prevLength", Integer.class);
            dhParametersRealmModel.k("prevLength");
            dhParametersRealmModel.a("first", Boolean.class);
            dhParametersRealmModel.k("first");

            schema.c("MessageAndHeader").c("messageDHParameters", messageDHParameters);
            schema.c("Message").a("isFirst", Boolean.class).k("isFirst");

            schema.h("DH");

            z_2 dhPopup = schema.b("DHPopup");
            dhPopup.a("memberServerId", String.class);
            dhPopup.a("ephemeral", Boolean.class);
            dhPopup.k("ephemeral");
            oldVersion += 1;
        }
        if (oldVersion == 89) {
            // Image and Video each get a uri field and a MessageFunction step. Block 94 names both
            // uri fields again in single-name calls.
            t1_2 imageSchema89 = schema.c("Image");
            if (imageSchema89 != null) {
                imageSchema89.a("uri", String.class);
                imageSchema89.m(new MessageFunction(18));
            }
            t1_2 videoSchema89 = schema.c("Video");
            if (videoSchema89 != null) {
                videoSchema89.a("uri", String.class);
                videoSchema89.a("thumbnailImagePath", String.class);
                videoSchema89.a("originalVideoPath", String.class);
                videoSchema89.a("compressedVideoPath", String.class);
                videoSchema89.m(new MessageFunction(23));
                videoSchema89.h("videoPath");
            }
            oldVersion += 1;
        }
        if (oldVersion == 90) {
            schema.h("MeteorOnlineTime");
            schema.h("PushNotificationCounter");
            oldVersion += 1;
        }
        if (oldVersion == 91) {
            z_2 rsa91 = schema.b("RSA");
            rsa91.a("privateKey", byte[].class);
            rsa91.a("publicKey", byte[].class);

            // GroupVersions is built before GroupInfo because the versions link takes the local
            // schema object. GroupInfo also links to the existing Image and User classes, each
            // looked up by name.
            z_2 groupVersions91 = schema.b("GroupVersions");
            groupVersions91.a("member", Integer.class);
            groupVersions91.k("member");
            groupVersions91.a("title", Integer.class);
            groupVersions91.k("title");
            groupVersions91.a("image", Integer.class);
            groupVersions91.k("image");

            z_2 groupInfo91 = schema.b("GroupInfo");
            groupInfo91.a("groupClientId", String.class);
            groupInfo91.a("groupServerId", String.class);
            groupInfo91.a("color", Integer.class);
            groupInfo91.k("color");
            groupInfo91.a("adminId", String.class);
            groupInfo91.a("title", String.class);
            groupInfo91.c("image", schema.c("Image"));
            groupInfo91.p("memberList", schema.c("User"));
            groupInfo91.c("versions", groupVersions91);
            groupInfo91.a("groupKey", byte[].class);
            groupInfo91.a("createdTime", Long.class);
            groupInfo91.k("createdTime");
            groupInfo91.a("state", String.class);
            groupInfo91.o();

            // Most classes in this block get the same talkerId sequence: a temporary
            // type_talkerId, a MessageFunction with its own number, a single-name call on
            // friendId, then the pairing with talkerId.
            t1_2 dateSchema91 = schema.c("Date");
            if (dateSchema91 != null) {
                dateSchema91.a("type_talkerId", String.class);
                dateSchema91.m(new MessageFunction(24));
                dateSchema91.h("friendId");
                dateSchema91.j("type_talkerId", "talkerId");
            }
            t1_2 headerSchema91 = schema.c("Header");
            if (headerSchema91 != null) {
                headerSchema91.a("type_talkerId", String.class);
                headerSchema91.m(new MessageFunction(25));
                headerSchema91.h("friendId");
                headerSchema91.j("type_talkerId", "talkerId");
            }
            t1_2 customHeaderSchema91 = schema.c("CustomHeader");
            if (customHeaderSchema91 != null) {
                customHeaderSchema91.a("type_talkerId", String.class);
                customHeaderSchema91.m(new MessageFunction(26));
                customHeaderSchema91.h("friendId");
                customHeaderSchema91.j("type_talkerId", "talkerId");
                customHeaderSchema91.a("headerInfo", String.class);
            }
            t1_2 messageSchema91 = schema.c("Message");
            if (messageSchema91 != null) {
                // Message gets two temporaries from one MessageFunction(27). Four old fields are
                // named before both pairings are made.
                messageSchema91.a("type_talkerId", String.class);
                messageSchema91.a("type_groupServerId", String.class);
                messageSchema91.m(new MessageFunction(27));
                messageSchema91.h("hasAttachment");
                messageSchema91.h("senderMemberServerId");
                messageSchema91.h("receiverMemberServerId");
                messageSchema91.h("sendMessageTime");
                messageSchema91.j("type_groupServerId", "groupServerId");
                messageSchema91.j("type_talkerId", "talkerId");
            }
            t1_2 messageAndHeaderSchema91 = schema.c("MessageAndHeader");
            if (messageAndHeaderSchema91 != null) {
                messageAndHeaderSchema91.h("friendId");
            }
            t1_2 meteorPendingSchema91 = schema.c("MeteorPending");
            if (meteorPendingSchema91 != null) {
                meteorPendingSchema91.a("type_talkerId", String.class);
                meteorPendingSchema91.m(new MessageFunction(28));
                meteorPendingSchema91.h("friendId");
                meteorPendingSchema91.j("type_talkerId", "talkerId");
            }
            t1_2 conversationDraftSchema91 = schema.c("ConversationDraft");
            if (conversationDraftSchema91 != null) {
                conversationDraftSchema91.a("type_talkerId", String.class);
                conversationDraftSchema91.m(new MessageFunction(29));
                conversationDraftSchema91.h("friendId");
                conversationDraftSchema91.j("type_talkerId", "talkerId");
            }
            t1_2 lastMessageSchema91 = schema.c("LastMessage");
            if (lastMessageSchema91 != null) {
                // LastMessage uses GroupActionDispatcher(0) instead of a MessageFunction and
                // carries three temporaries. The isGroup field and the customHeader link are added
                // after the pairings, and customMessage, set up in block 45, is named last.
                lastMessageSchema91.a("type_talkerId", String.class);
                lastMessageSchema91.a("type_talkerName", String.class);
                lastMessageSchema91.a("type_talkerColor", Integer.class).k("type_talkerColor");
                lastMessageSchema91.m(new GroupActionDispatcher(0));
                lastMessageSchema91.h("user");
                lastMessageSchema91.j("type_talkerId", "talkerId");
                lastMessageSchema91.j("type_talkerName", "talkerName");
                lastMessageSchema91.j("type_talkerColor", "talkerColor");
                lastMessageSchema91.a("isGroup", Boolean.class).k("isGroup");
                lastMessageSchema91.c("customHeader", schema.c("CustomHeader"));
                lastMessageSchema91.h("customMessage");
            }
            t1_2 shareSchema91 = schema.c("Share");
            if (shareSchema91 != null) {
                shareSchema91.a("type_talkerId", String.class);
                shareSchema91.a("type_talkerColor", Integer.class).k("type_talkerColor");
                // UriInfoMapper receives the realm here with 0. Blocks 98 and 105 use it again
                // with 1 and 2.
                shareSchema91.m(new UriInfoMapper(realm, 0));
                shareSchema91.h("shareMember");
                shareSchema91.j("type_talkerId", "talkerId");
                shareSchema91.j("type_talkerColor", "talkerColor");
            }
            t1_2 notificationSchema91 = schema.c("Notification");
            if (notificationSchema91 != null) {
                notificationSchema91.a("type_talkerId", String.class);
                notificationSchema91.m(new MessageFunction(13));
                notificationSchema91.h("friendId");
                notificationSchema91.j("type_talkerId", "talkerId");
            }
            oldVersion += 1;
        }
        if (oldVersion == 92) {
            // NotificationControl is looked up without a null check, and its schema object is
            // passed to the GroupInfo link. GroupInfo gets the notificationControl link only when
            // its own lookup is non-null.
            t1_2 groupNotification92 = schema.c("NotificationControl");
            groupNotification92.a("mute", Boolean.class);
            groupNotification92.k("mute");

            t1_2 groupSchema92 = schema.c("GroupInfo");
            if (groupSchema92 != null) {
                groupSchema92.c("notificationControl", groupNotification92);
            }
            oldVersion += 1;
        }
        if (oldVersion == 93) {
            t1_2 groupInfo93 = schema.c("GroupInfo");
            if (groupInfo93 != null) {
                groupInfo93.h("memberListStr");
            }
            oldVersion += 1;
        }
        if (oldVersion == 94) {
            t1_2 imageClass94 = schema.c("Image");
            if (imageClass94 != null) {
                imageClass94.h("uri");
            }
            t1_2 videoClass94 = schema.c("Video");
            if (videoClass94 != null) {
                videoClass94.h("uri");
            }
            oldVersion += 1;
        }
        if (oldVersion == 95) {
            // Selects User objects whose isThereDef is true, whose markOfUser is 2 and whose
            // member is null, then calls l().f() on the result. This query reads markOfUser, which
            // block 96 names in a schema.h call, so this block has to stay ahead of that one.
            RealmQuery<DynamicRealmObject> userQuery95 = realm.e0("User");
            userQuery95.h("isThereDef", Boolean.TRUE);
            userQuery95.i("markOfUser", 2);
            // adds a "member = NULL" predicate directly on the underlying table query
            io.realm.BaseRealm baseRealm95 = userQuery95.b;
            baseRealm95.h();
            OsKeyPathMapping keyPathMapping95 = baseRealm95.Z().e;
            TableQuery tableQuery95 = userQuery95.c;
            tableQuery95.o(keyPathMapping95, TableQuery.d("member") + " = NULL");
            tableQuery95.v = false;
            userQuery95.l().f();
            MyApplication.getInstance().networkMonitor.getPersistentJobRequest();
            Context context = MyApplication.getAppContext();
            // The intent carries the extra "who" set to "h" and the action "startService";
            // ContactService decides what to do with them.
            Intent intent = new Intent(context, ContactService.class);
            intent.putExtra("who", "h");
            intent.setAction("startService");
            try {
                // startService only posts the start request and returns, so the migration carries
                // on without waiting for the service to run.
                context.startService(intent);
            } catch (Exception ignored) {
                // a failed service start does not stop the migration
            }
            oldVersion += 1;
        }
        if (oldVersion == 96) {
            t1_2 userSchema96 = schema.c("User");
            if (userSchema96 != null) {
                userSchema96.h("markOfUser");
            }
            oldVersion += 1;
        }
        if (oldVersion == 97) {
            // Scans every LastMessage and every Share for talker ids that no User matches on
            // member.memberServerId, and enqueues a DispatchRunnable for each one found. It reads
            // the talkerId and isGroup fields set up in block 91.
            Iterator it = realm.e0("LastMessage").l().iterator();
            while (it.hasNext()) {
                DynamicRealmObject realmObject = (DynamicRealmObject) it.next();
                String talkerId = realmObject.n("talkerId");
                boolean isGroup = realmObject.i("isGroup");
                // Skips group rows and rows with a null talkerId. For example, a one-to-one row
                // with talkerId "u1" and no matching User enqueues DispatchRunnable("u1", 0).
                if (!(talkerId == null || isGroup)) {
                    RealmQuery<DynamicRealmObject> userQuery971 = realm.e0("User");
                    userQuery971.k("member.memberServerId", talkerId);
                    userQuery971.n();
                    RealmQuery<DynamicRealmObject> userLookup971 = realm.e0("User");
                    userLookup971.k("member.memberServerId", talkerId);
                    if (((DynamicRealmObject) userLookup971.n()) == null) {
                        // A new FifthTaskQueue is constructed for every hit, and ids are not
                        // de-duplicated. An id seen in several rows is enqueued once per row, with
                        // 0 from this loop and 1 from the Share loop.
                        new FifthTaskQueue().enqueue(new DispatchRunnable(talkerId, 0));
                    }
                }
            }
            Iterator it2 = realm.e0("Share").l().iterator();
            while (it2.hasNext()) {
                DynamicRealmObject shareModel = (DynamicRealmObject) it2.next();
                String type_talkerId = shareModel.n("talkerId");
                // The GroupInfo query runs before the null test below, so it also runs for Share
                // rows whose talkerId is null.
                RealmQuery<DynamicRealmObject> groupSchema2 = realm.e0("GroupInfo");
                groupSchema2.k("groupServerId", type_talkerId);
                DynamicRealmObject groupInfo = (DynamicRealmObject) groupSchema2.n();
                // A Share is followed up only when its talkerId is non-null, matches no GroupInfo
                // groupServerId and matches no User. A talkerId equal to some group's
                // groupServerId is therefore skipped.
                if (!(type_talkerId == null || groupInfo != null)) {
                    RealmQuery<DynamicRealmObject> userQuery972 = realm.e0("User");
                    userQuery972.k("member.memberServerId", type_talkerId);
                    if (((DynamicRealmObject) userQuery972.n()) == null) {
                        new FifthTaskQueue().enqueue(new DispatchRunnable(type_talkerId, 1));
                    }
                }
            }
            oldVersion += 1;
        }
        if (oldVersion == 98) {
            t1_2 attachmentContactSchema = schema.c("AttachmentContact");
            t1_2 attachmentPhoneSchema = schema.c("AttachmentPhone");
            // Both lookups must be non-null. The phone fields get temporaries,
            // UriInfoMapper(realm, 1) and two pairings, and the contact's list field is paired
            // with phonesList in the same guard.
            if (!(attachmentContactSchema == null || attachmentPhoneSchema == null)) {
                attachmentPhoneSchema.a("type_number", String.class);
                attachmentPhoneSchema.a("type_type", Integer.class).l("type_type", true);
                attachmentPhoneSchema.m(new UriInfoMapper(realm, 1));
                attachmentPhoneSchema.j("type_number", "number");
                attachmentPhoneSchema.j("type_type", "type");
                attachmentPhoneSchema.h("phoneNumber");
                attachmentContactSchema.j("phoneNumbersList", "phonesList");
            }
            oldVersion += 1;
        }
        if (oldVersion == 99) {
            t1_2 profileImageClass99 = schema.c("ProfileImage");
            t1_2 memberClass99 = schema.c("Member");
            t1_2 selfMemberClass99 = schema.c("SelfMember");
            // All three lookups must be non-null. The same ProfileImage schema object goes to
            // ProfileImageHandler with 0 for Member and 1 for SelfMember, and the talkerId pairing
            // comes after both.
            if (!(selfMemberClass99 == null || memberClass99 == null || profileImageClass99 == null)) {
                profileImageClass99.a("type_talkerId", String.class);
                memberClass99.m(new ProfileImageHandler(profileImageClass99, 0));
                selfMemberClass99.m(new ProfileImageHandler(profileImageClass99, 1));
                profileImageClass99.j("type_talkerId", "talkerId");
            }
            t1_2 messageClass99 = schema.c("Message");
            // This Message step sits outside the profile guard, so it runs whenever Message is
            // found, even if the profile classes are missing.
            if (messageClass99 != null) {
                messageClass99.m(new MessageFunction(14));
            }
            oldVersion += 1;
        }
        if (oldVersion == 100) {
            t1_2 videoSchema100 = schema.c("Video");
            t1_2 messageSchema100 = schema.c("Message");
            t1_2 attachmentSchema100 = schema.c("Attachment");
            // Video, Message and Attachment must all be non-null. The Attachment step comes before
            // the Video steps, and the Video step with MessageFunction(16) is passed before the
            // three Video fields are named.
            if (!(videoSchema100 == null || messageSchema100 == null || attachmentSchema100 == null)) {
                attachmentSchema100.m(new MessageFunction(15));
                videoSchema100.a("videoState", Integer.class).l("videoState", true);
                videoSchema100.a("preCompressedVideoInfo", String.class);
                videoSchema100.m(new MessageFunction(16));
                videoSchema100.h("isCompressedVideo");
                videoSchema100.h("totalSize");
                videoSchema100.h("videoEditedInfo");
            }
            oldVersion += 1;
        }
        if (oldVersion == 101) {
            t1_2 videoSchema101 = schema.c("Video");
            if (videoSchema101 != null) {
                videoSchema101.a("temp_isNewThumbVersion", Boolean.class).k("temp_isNewThumbVersion");
                videoSchema101.m(new MessageFunction(17));
                videoSchema101.j("temp_isNewThumbVersion", "isNewThumbVersion");
            }
            oldVersion += 1;
        }
        if (oldVersion == 102) {
            // File is set up before the Attachment link because that link takes the local schema
            // object. Its sizeTxt field is handled again in block 110, and FileStorage's sha in
            // block 113.
            z_2 fileSchema = schema.b("File");
            fileSchema.a("name", String.class);
            fileSchema.a("size", String.class);
            fileSchema.a("sizeTxt", String.class);
            fileSchema.a("extension", String.class);
            fileSchema.a("path", String.class);
            fileSchema.a("mimeType", String.class);

            t1_2 attachmentSchema102 = schema.c("Attachment");
            if (attachmentSchema102 != null) {
                attachmentSchema102.c("file", fileSchema);
            }

            z_2 fileStorageSchema = schema.b("FileStorage");
            fileStorageSchema.a("path", String.class);
            fileStorageSchema.a("sha", String.class);
            oldVersion += 1;
        }
        if (oldVersion == 103) {
            // Turns the screen-security preference on and stores the time of this upgrade, from
            // TimeFormatter.currentDateTime(), as the only element of screenSecurityTime.
            Context context = MyApplication.getAppContext();
            SharedPreferences prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
            Set<String> timeSet = new LinkedHashSet<>();
            timeSet.add(TimeFormatter.currentDateTime());
            Context appContext = MyApplication.getAppContext();
            new AppConfig();
            appContext.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putStringSet("screenSecurityTime", timeSet).apply();
            // The boolean goes to the file named by PreferenceManager.getDefaultSharedPreferencesName, while the time
            // set above goes to the file "prefs". They are two separate files. apply() updates the
            // in-memory values at once and writes to disk in the background, so the migration does
            // not wait for the writes.
            prefs.edit().putBoolean("preference_screen_security", true).apply();
            oldVersion += 1;
        }
        if (oldVersion == 104) {
            // Writes an empty set to the same key in "prefs". The chain runs on, so a database at
            // 103 passes through this block in the same call, and the timestamp written by block
            // 103 is replaced by the empty set before the migration returns. Only block 103's
            // boolean remains.
            Context context = MyApplication.getAppContext();
            new AppConfig();
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            Set<String> timeSet = new LinkedHashSet<>();
            prefs.edit().putStringSet("screenSecurityTime", timeSet).apply();
            oldVersion += 1;
        }
        if (oldVersion == 105) {
            t1_2 attachmentSchema105 = schema.c("Attachment");
            // UriInfo is set up before Attachment links to it. Video is used without a null check,
            // while Attachment, Image and Voice are each guarded.
            z_2 uriInfoSchema2 = schema.b("UriInfo");
            uriInfoSchema2.a("fileUri", String.class);
            uriInfoSchema2.a("contentUri", String.class);

            t1_2 videoSchema105 = schema.c("Video");
            videoSchema105.a("thumbUri", String.class);
            videoSchema105.a("originalVideoUri", String.class);

            if (attachmentSchema105 != null) {
                attachmentSchema105.i();
                attachmentSchema105.c("uriInfo", uriInfoSchema2);
                attachmentSchema105.m(new UriInfoMapper(realm, 2));
            }
            videoSchema105.h("thumbnailImagePath");
            videoSchema105.h("compressedVideoPath");
            videoSchema105.h("originalVideoPath");

            t1_2 imageSchema105 = schema.c("Image");
            if (imageSchema105 != null) {
                imageSchema105.h("bigImagePath");
            }

            t1_2 voiceSchema105 = schema.c("Voice");
            if (voiceSchema105 != null) {
                voiceSchema105.h("voicePath");
                voiceSchema105.h("voiceName");
                // Both two-name calls here, for the class names "Voice" and "Audio" and for the
                // Attachment field names "voice" and "audio", are made only when the Voice lookup
                // is non-null.
                schema.i("Voice", "Audio");
                attachmentSchema105.j("voice", "audio");
            }
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 106) {
            // Notification gets the same temporary pattern as the type_ blocks, but with the
            // temporary temp_type paired with "type". customMessage is named in between.
            t1_2 notificationSchema106 = schema.c("Notification");
            notificationSchema106.a("temp_type", String.class);
            notificationSchema106.m(new MessageFunction(19));
            notificationSchema106.h("customMessage");
            notificationSchema106.j("temp_type", "type");
            oldVersion += 1;
        }
        if (oldVersion == 107) {
            t1_2 messageSchema107 = schema.c("Message");
            // The LastMessage step MessageFunction(20) is passed before the Message step
            // MessageFunction(21). isSeen on ReceiveMessage, set up in block 66, is named last.
            messageSchema107.a("isArrivedToSeen", Boolean.class).l("isArrivedToSeen", true);
            t1_2 lastMessageSchema107 = schema.c("LastMessage");
            lastMessageSchema107.m(new MessageFunction(20));
            messageSchema107.m(new MessageFunction(21));
            t1_2 receiveMessageSchema107 = schema.c("ReceiveMessage");
            receiveMessageSchema107.h("isSeen");
            oldVersion += 1;
        }
        if (oldVersion == 108) {
            // The two-name class call with "NotificationControl" and "NotificationChannel" comes
            // first, and only after it is the schema looked up as "NotificationChannel". The
            // GroupInfo field pairing of notificationControl and notificationChannel follows.
            schema.i("NotificationControl", "NotificationChannel");
            t1_2 notificationChannelSchema = schema.c("NotificationChannel");
            notificationChannelSchema.a("soundUri", String.class);
            notificationChannelSchema.a("channelId", String.class);
            t1_2 groupNotification108 = schema.c("GroupInfo");
            groupNotification108.j("notificationControl", "notificationChannel");
            oldVersion += 1;
        }
        // This is the only block that raises oldVersion inside its guard. If the User lookup
        // yields null, oldVersion stays 109, blocks 110 to 113 do not match, and the final check
        // throws, for example "Migration missing from v109 to v114" when newVersion is 114.
        if (oldVersion == 109) {
            t1_2 userSchema109 = schema.c("User");
            if (userSchema109 != null) {
                ArrayList unknownMembersArray = getUnknownMemberNames();
                // UnknownNameSanitizer receives the six-entry list that getUnknownMemberNames
                // builds afresh.
                userSchema109.m(new UnknownNameSanitizer(unknownMembersArray));
                oldVersion += 1;
            }
        }
        if (oldVersion == 110) {
            t1_2 fileSchema = schema.c("File");
            // sizeTxt is handed to the call only when the File lookup is non-null and the check on
            // sizeTxt gives a value other than -1. Otherwise the block just steps on.
            if (!(fileSchema == null || fileSchema.b.k("sizeTxt") == -1)) {
                fileSchema.h("sizeTxt");
            }
            oldVersion++;
        }
        if (oldVersion == 111) {
            t1_2 uriInfoSchema111 = schema.c("UriInfo");
            // The reverse of block 110's test: localUri is passed to the setup call only when the
            // check on it gives exactly -1, so a UriInfo whose check gives another value is left
            // alone.
            if (!(uriInfoSchema111 == null || uriInfoSchema111.b.k("localUri") != -1)) {
                uriInfoSchema111.a("localUri", String.class);
            }
            oldVersion++;
        }
        if (oldVersion == 112) {
            // MembersConvertedToSha and the User and SelfMember fields are set up without null
            // checks. MessageFunction(22) is chained onto the same calls that set up
            // availableUser.
            z_2 membersConvertedToShaSchema = schema.b("MembersConvertedToSha");
            membersConvertedToShaSchema.a("shaMembers", String.class);

            t1_2 userSchema112 = schema.c("User");
            userSchema112.a("isDeletedMember", Boolean.class).l("isDeletedMember", true);
            userSchema112.a("availableUser", Boolean.class).l("availableUser", true).m(new MessageFunction(22));
            userSchema112.i();

            t1_2 selfMemberSchema = schema.c("SelfMember");
            selfMemberSchema.a("isMyAccountDeletedStatus", Boolean.class).l("isMyAccountDeletedStatus", true);
            oldVersion++;
        }
        if (oldVersion == 113) {
            // This is the last block. It leaves oldVersion at 114 for every start from 0 to 113,
            // unless block 109 stopped the chain.
            t1_2 fileStorageSchema113 = schema.c("FileStorage");
            fileStorageSchema113.h("sha");
            oldVersion++;
        }
        // Only a shortfall throws; a final oldVersion at or above newVersion passes. For example,
        // a start of 120 with newVersion 120 runs no block and returns, while a start of 114 with
        // newVersion 115 throws "Migration missing from v114 to v115".
        if (oldVersion < newVersion) {
            // Locale.US keeps the %d numbers in ASCII digits whatever the device locale is.
            throw new IllegalStateException(String.format(Locale.US, "Migration missing from v%d to v%d", oldVersion, newVersion));
        }
    }

    /**
     * Any ChatDatabaseMigration equals any other, which fits the absence of instance fields. Every
     * other type compares unequal, and so does null, since instanceof is false for null.
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof ChatDatabaseMigration;
    }

    /**
     * A constant keeps hashCode consistent with equals: all instances are equal, so all of them
     * share 37.
     */
    @Override
    public final int hashCode() {
        return 37;
    }
}
