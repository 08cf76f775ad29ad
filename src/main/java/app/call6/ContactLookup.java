/*
 * Finds the ChatUser row to use for a phone number and member server id, and separately turns a
 * query's rows into a sorted JSON array of member server ids. findContact runs five queries on the
 * same realm, one per kind of candidate, then picks one. Depending on which candidates exist, it
 * may bind the chosen one to another candidate's member and pass the rest to
 * ChatHelpers.mergeDuplicateUsers. getMemberServerIds serializes rows with Gson, strips them down
 * to bare ids and sorts them. data is set only by the constructor and is not read by these
 * lookups.
 */
package app.call6;

import com.chat.android.dao.MemberServerIdSerializer;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.Excluder;

import background.TaskCallback;

import app.alrinix.ActionHandler;

import app.chat.model.ChatUser;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.OrderedRealmCollectionImpl;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;
import io.realm.app_chat_model_ChatUserRealmProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

public final class ContactLookup extends CallManager {
    public Object data;

    /**
     * Only mode 1 fills data, with a RealmProvider around a new single-thread executor; any other
     * mode leaves data null.
     */
    public ContactLookup(int mode) {
        super(0, null);
        if (mode != 1) {
            return;
        }
        ExecutorService service = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider dispatcher = new android.support.v4.media.RealmProvider(0);
        dispatcher.b = new Object();
        dispatcher.c = new AtomicReference<>();
        dispatcher.d = new AtomicReference<>();
        dispatcher.e = new AtomicInteger(0);
        dispatcher.f = new ThreadLocal<>();
        dispatcher.g = new TaskCallback(dispatcher, 0);
        dispatcher.h = new AtomicBoolean(false);
        dispatcher.a = service;
        this.data = dispatcher;
    }

    /*
     * Looks up the entries stored for the given number and member, merges
     * duplicate entries into one and returns it.
     */
    public static ChatUser findContact(String phone, String memberServerId, io.realm.n0_2 realm) {
        // All queries below compare phoneNumberDisplay with this formatted value, not with the raw
        // phone argument.
        final String formattedPhone = new ActionHandler(12).formatPhoneNumber(phone);
        RealmQuery<ChatUser> query;

        // Candidates: after has no member; recent is bound to this member with isThereDef true;
        // member and sas are bound with isThereDef false, and member's query also involves
        // displayName "Unknown".
        query = realm.where(ChatUser.class);
        query.k("phoneNumberDisplay", formattedPhone);
        // member IS NULL
        final BaseRealm baseRealm = query.b;
        baseRealm.h();
        // The null test on member is a raw predicate string on the underlying TableQuery, resolved
        // with the realm's key-path mapping.
        final OsKeyPathMapping keyPathMapping = baseRealm.Z().e;
        final TableQuery tableQuery = query.c;
        tableQuery.o(keyPathMapping, TableQuery.d("member") + " = NULL");
        tableQuery.v = false;
        final ChatUser after = com.bumptech.glide.ChatHelpers.firstOrNull(query.l());

        query = realm.where(ChatUser.class);
        query.k("phoneNumberDisplay", formattedPhone);
        query.k("member.memberServerId", memberServerId);
        query.h("isThereDef", true);
        final ChatUser recent = com.bumptech.glide.ChatHelpers.firstOrNull(query.l());

        query = realm.where(ChatUser.class);
        query.k("displayName", "Unknown");
        query.w("phoneNumberDisplay", formattedPhone);
        query.k("member.memberServerId", memberServerId);
        query.h("isThereDef", false);
        final ChatUser member = com.bumptech.glide.ChatHelpers.firstOrNull(query.l());

        query = realm.where(ChatUser.class);
        query.k("phoneNumberDisplay", formattedPhone);
        query.k("member.memberServerId", memberServerId);
        query.h("isThereDef", false);
        final ChatUser sas = com.bumptech.glide.ChatHelpers.firstOrNull(query.l());

        // leave comes from deleted-member entries for this number, is taken by index rather than
        // through firstOrNull, and otherwise serves only as the last fallback.
        query = realm.where(ChatUser.class);
        query.k("phoneNumberDisplay", formattedPhone);
        query.h("isDeletedMember", true);
        query.r("member");
        query.w("member.memberServerId", memberServerId);
        final OrderedRealmCollectionImpl temp = query.l();
        final ChatUser leave;

        if (temp.size() != 0) {
            leave = (ChatUser) temp.get(0);
        } else {
            leave = null;
        }

        // An entry with isThereDef set wins outright: the other candidates go with it to ChatHelpers.mergeDuplicateUsers,
        // and a deleted-member entry has its flag cleared.
        if (recent != null) {
            com.bumptech.glide.ChatHelpers.mergeDuplicateUsers(recent, realm, after, member, sas);
            if (leave != null) {
                leave.setDeletedMember(false);
            }
            return recent;
        }

        else if (after != null && member == null && sas != null) {
            // Example: after and sas are found, member is not. after takes sas's member and sas
            // goes to the merge with it; if getDisplayNameOrUnknown gives "Ann", updatePhoneNumber
            // receives "0Ann".
            after.setMember(sas.getMember());
            // The sort name gets a leading "0" when a memberless entry is bound to a member.
            after.updatePhoneNumber("0" + ChatUser.getDisplayNameOrUnknown(after));
            com.bumptech.glide.ChatHelpers.mergeDuplicateUsers(after, realm, sas);
            return after;
        }

        else if (after == null && member != null && sas != null) {
            // With no memberless entry, sas is kept and member is merged into it.
            com.bumptech.glide.ChatHelpers.mergeDuplicateUsers(sas, realm, member);
            return sas;
        }

        else if (after != null && member != null && sas != null) {
            // All three found: the same binding as above, with member and sas both merged into
            // after.
            after.setMember(sas.getMember());
            after.updatePhoneNumber("0" + ChatUser.getDisplayNameOrUnknown(after));
            com.bumptech.glide.ChatHelpers.mergeDuplicateUsers(after, realm, member, sas);
            return after;
        }

        // Other combinations return without merging, preferring after, then sas, member and leave;
        // for example, after and member found with sas null returns after untouched.
        if (after != null) {
            return after;
        }

        if (sas != null) {
            return sas;
        }

        if (member != null) {
            return member;
        }

        if (leave != null) {
            return leave;
        }
        return null;
    }

    /**
     * Matches on member id alone, with no phone condition and no merging.
     */
    public static ChatUser findContactByMemberId(String memberServerId, io.realm.n0_2 realm) {
        RealmQuery<ChatUser> query;
        ChatUser chatUser;

        // An entry with isThereDef set is preferred; otherwise the result of SharedStaticHelpers.findFirstEqualTo for the same
        // member id is returned.
        query = realm.where(ChatUser.class);
        query.k("member.memberServerId", memberServerId);
        query.h("isThereDef", true);
        chatUser = (ChatUser) query.n();
        if (chatUser != null) {
            return chatUser;
        }

        return (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class, "member.memberServerId", memberServerId);
    }

    /**
     * Returns null, not an empty array, when realmQuery has no rows.
     */
    public final String getMemberServerIds(final RealmQuery<ChatUser> realmQuery) {
        try {
            final List<String> memberServerId = new ArrayList<>();
            final RealmResults<ChatUser> memberServerIds = realmQuery.l();
            final GsonBuilder serializer = new GsonBuilder();
            // The exclusion strategy and the ChatUser adapter fix the JSON shape that the string
            // replacements below depend on.
            serializer.setExclusionStrategies(new SerializerHolder(this, 1));
            // reads the proxy schema info so that class is initialised
            final OsObjectSchemaInfo schemaInfo = app_chat_model_ChatUserRealmProxy.p;
            serializer.registerTypeHierarchyAdapter(ChatUser.class, new MemberServerIdSerializer());
            final Gson gson = serializer.create();
            final String jsonString;
            if (memberServerIds.isEmpty()) {
                jsonString = null;
            } else {
                String string = gson.toJson(memberServerIds);
                // Stripping the key and the braces leaves bare values: output such as
                // [{"memberServerId":"b"},{"memberServerId":"a"}] becomes ["b","a"], which
                // JSONArray reads as strings.
                string = string.replaceAll("\"memberServerId\":", "").replaceAll("\\{", "").replaceAll("\\}", "");
                final JSONArray memberServerIdsJsonArray = new JSONArray(string);
                for (int i = 0; i < memberServerIdsJsonArray.length(); i++) {
                    memberServerId.add(memberServerIdsJsonArray.getString(i));
                }
                // Sorting makes the result independent of row order, so ["b","a"] comes back as
                // ["a","b"].
                Collections.sort(memberServerId);
                jsonString = new Gson().toJson(memberServerId);
            }
            return jsonString;
        } catch (final Throwable t) {
            // Any failure, JSON parsing included, propagates unwrapped through rethrow.
            throw rethrow(t);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
