/*
 * One object, fixed at construction by a kind and a string, acts in three roles: a list filter
 * matching job records by key, a Realm query builder for contact, chat and call-history searches,
 * and a callback that forwards a looked-up identity as a push token. The kind picks the branch in
 * test and createQuery, while apply2 ignores it.
 */
package app.call6;

import android.content.Context;

import com.chat.android.MyApplication;

import app.base.AppConfig;

import app.alrinix.ActionHandler;

import app.chat.model.IdentityRecord;
import app.chat.model.ChatUser;

import app.jobs.JobDependency;
import app.jobs.JobRecord;

import app.model.CachedRecord;
import app.model2.LastMessage;

import share.ContactIndex;

import app.filter.ItemFilter;
import app.realm.callback.RealmCallback;
import data.QueryFactory;

import io.realm.RealmQuery;
import io.realm.n0_2;

public final class RealmQueryFactory implements QueryFactory, ItemFilter, RealmCallback {
    /**
     * Selects the branch in test and createQuery.
     */
    public final int kind;
    /**
     * The key matched in test, the search text in createQuery, and the first argument to
     * updatePushToken in apply2.
     */
    public final String value;

    /**
     * Kind 5 expects JobDependency items and compares dependsOnJobSpecId; every other kind casts
     * the item to JobRecord and compares factoryKey, so items of the other class throw
     * ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        String str = this.value;
        switch (i) {
            case 5:
                return ((JobDependency) obj).dependsOnJobSpecId.equals(str);
            default:
                return ((JobRecord) obj).factoryKey.equals(str);
        }
    }

    /**
     * A null identity is ignored.
     */
    @Override
    public final void apply2(Object obj, n0_2 r) {
        IdentityRecord chatIdentity = (IdentityRecord) obj;
        if (chatIdentity == null) {
            return;
        }
        // The two-argument CallManager constructor only stores the type, so no key-generation work
        // starts here.
        new CallManager(8, null).updatePushToken(this.value, chatIdentity.getIdentity());
    }

    /**
     * Every branch reads the saved number "pN" (empty by default) when it needs one, and passes
     * the search text str to each name and number field with the same argument 2.
     */
    @Override
    public final RealmQuery createQuery(n0_2 r) {
        int i = this.kind;
        String str = this.value;
        switch (i) {
            // Call history: the contact fields are reached through the "user." prefix of
            // CachedRecord, and "callTime" is passed last.
            case 0: {
                RealmQuery<CachedRecord> where = r.n0(CachedRecord.class);
                ActionHandler actionHandler = new ActionHandler(12);
                Context context = MyApplication.getAppContext();
                new AppConfig();
                where.w("user.phoneNumberDisplay", actionHandler.formatPhoneNumber(
                        context.getApplicationContext().getSharedPreferences("prefs", 0).getString("pN", "")));
                where.a();
                where.c("user.displayName", str, 2);
                where.x();
                where.c("user.phoneNumberDisplay", str, 2);
                where.x();
                where.c("user.displayNameIndex", str, 2);
                where.x();
                where.c("user.phoneNumber", str, 2);
                where.g();
                where.y("callTime", 2);
                return where;
            }
            // Chats: the search text is matched against talkerName and the nested message.message,
            // with lastMessageTimeStamp passed last.
            case 1: {
                RealmQuery<LastMessage> where1 = r.n0(LastMessage.class);
                where1.a();
                where1.c("talkerName", str, 2);
                where1.x();
                where1.a();
                where1.r("message");
                where1.c("message.message", str, 2);
                where1.g();
                where1.g();
                where1.y("lastMessageTimeStamp", 2);
                return where1;
            }
            // Contact index: only indexedName is used, both for the text and as the final field.
            case 2: {
                RealmQuery<ContactIndex> where2 = r.n0(ContactIndex.class);
                where2.c("indexedName", str, 2);
                where2.y("indexedName", 1);
                return where2;
            }
            // Members: member is given first, then isThereDef TRUE and isDeletedMember FALSE,
            // before the own-number and four-field search.
            case 3: {
                RealmQuery<ChatUser> where3 = r.n0(ChatUser.class);
                where3.r("member");
                where3.h("isThereDef", Boolean.TRUE);
                where3.h("isDeletedMember", Boolean.FALSE);
                ActionHandler actionHandler = new ActionHandler(12);
                Context context = MyApplication.getAppContext();
                new AppConfig();
                where3.w("phoneNumberDisplay", actionHandler.formatPhoneNumber(
                        context.getApplicationContext().getSharedPreferences("prefs", 0).getString("pN", "")));
                where3.a();
                where3.c("displayName", str, 2);
                where3.x();
                where3.c("phoneNumberDisplay", str, 2);
                where3.x();
                where3.c("displayNameIndex", str, 2);
                where3.x();
                where3.c("phoneNumber", str, 2);
                where3.g();
                where3.y("markedDisplayName", 1);
                return where3;
            }
            // Every kind other than 0 to 3 lands here: isThereDef and availableUser both TRUE,
            // with the same own-number and four-field search as kind 3.
            default: {
                RealmQuery<ChatUser> where4 = r.n0(ChatUser.class);
                Boolean isTrue = Boolean.TRUE;
                where4.h("isThereDef", isTrue);
                where4.h("availableUser", isTrue);
                ActionHandler actionHandler = new ActionHandler(12);
                Context context = MyApplication.getAppContext();
                new AppConfig();
                where4.w("phoneNumberDisplay", actionHandler.formatPhoneNumber(
                        context.getApplicationContext().getSharedPreferences("prefs", 0).getString("pN", "")));
                where4.a();
                where4.c("displayName", str, 2);
                where4.x();
                where4.c("phoneNumberDisplay", str, 2);
                where4.x();
                where4.c("displayNameIndex", str, 2);
                where4.x();
                where4.c("phoneNumber", str, 2);
                where4.g();
                where4.y("markedDisplayName", 1);
                return where4;
            }
        }
    }

    /**
     * Parameters are taken in the order (value, kind), the reverse of the field order.
     */
    public RealmQueryFactory(String str, int i) {
        this.kind = i;
        this.value = str;
    }
}
