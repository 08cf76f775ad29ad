/*
 * Connects 43 model classes to the storage layer. For each class it holds the table name, the way
 * that table's column keys are resolved, the proxy type that wraps a row, and the routines that
 * copy or insert an unmanaged object. Most methods dispatch through a chain of equality tests, one
 * per class, so a class missing from a chain falls through to that chain's final throw. Copying
 * and inserting walk object graphs recursively and carry one HashMap from each source object to
 * its proxy or row key, so an object met again is looked up instead of being written again.
 */
package io.realm;

import attachment.Attachment;
import attachment.model.AudioAttachment;
import attachment.model.ContactAttachment;
import attachment.model.FileAttachment;
import attachment.model.ImageAttachment;
import attachment.model.LocationAttachment;
import attachment.model.PhoneNumber;
import attachment.model.TextAttachment;
import attachment.model.VideoAttachment;
import app.model.CachedRecord;
import app.model.SettingsRecord;
import ratchet.ChainsRealmModel;
import ratchet.ChatStatusRealmModel;
import ratchet.DhParametersRealmModel;
import ratchet.InitialKeysRealmModel;
import ratchet.MessageDhParameters;
import ratchet.OldMessageKeysRealmModel;
import group.GroupInfo;
import group.GroupVersions;
import app.group4.NotificationChannel2;
import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.model2.ChatItem;
import app.model2.ChatSummary;
import message.CustomHeader;
import message.LastMessage;
import app.model2.Message2;
import app.model2.MessageUris;
import app.model2.ReadReceipt;
import app.model2.SendMessageStatus;
import app.model2.TalkerInfo;
import app.model2.TimeRange;
import app.chat.model.ChatUser;
import app.chat.model.ContactProfile;
import app.chat.model.ContactRecord;
import app.chat.model.DeviceRecord;
import app.chat.model.DisplayNameHolder;
import app.chat.model.GroupRecord;
import app.chat.model.IdentityRecord;
import app.chat.model.MembersHash;
import app.chat.model.PhoneContact;
import app.chat.model.SyncState;
import app.chat.model.UserProfile;
import app.storage.BinaryRecord;
import share.ContactIndex;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps every model class of the default module to its generated proxy and column info.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Public, static and raw-typed. It is assigned once, in the static block, to an unmodifiable
     * view, so outside code can read it, but any add or remove throws
     * UnsupportedOperationException. It holds the same 43 classes that the dispatch chains below
     * test one by one, and f returns this very instance rather than a copy.
     */
    public static final Set MODEL_CLASSES;

    static {
        // HashMap rounds an initial capacity of 43 up to a 64-slot table, with a resize threshold
        // of 48 at the default 0.75 load factor, so the 43 adds below never trigger a rehash.
        HashSet modelClasses = new HashSet<>(43);
        // Insertion order has no meaning here, because a HashSet does not keep it, and callers who
        // iterate the set see an order unrelated to this list. A new model class has to be added
        // here and as a branch in each dispatch method, or it reaches that method's final throw.
        modelClasses.add(ContactIndex.class);
        modelClasses.add(BinaryRecord.class);
        modelClasses.add(VideoAttachment.class);
        modelClasses.add(LocationAttachment.class);
        modelClasses.add(ImageAttachment.class);
        modelClasses.add(TextAttachment.class);
        modelClasses.add(FileAttachment.class);
        modelClasses.add(AudioAttachment.class);
        modelClasses.add(PhoneNumber.class);
        modelClasses.add(ContactAttachment.class);
        modelClasses.add(Attachment.class);
        modelClasses.add(MessageUris.class);
        modelClasses.add(SendMessageStatus.class);
        modelClasses.add(TimeRange.class);
        modelClasses.add(ChatItem.class);
        modelClasses.add(Message2.class);
        modelClasses.add(LastMessage.class);
        modelClasses.add(ChatSummary.class);
        modelClasses.add(ReadReceipt.class);
        modelClasses.add(CustomHeader.class);
        modelClasses.add(TalkerInfo.class);
        modelClasses.add(NotificationChannel2.class);
        modelClasses.add(GroupVersions.class);
        modelClasses.add(GroupInfo.class);
        modelClasses.add(OldMessageKeysRealmModel.class);
        modelClasses.add(MessageDhParameters.class);
        modelClasses.add(InitialKeysRealmModel.class);
        modelClasses.add(ChatStatusRealmModel.class);
        modelClasses.add(DhParametersRealmModel.class);
        modelClasses.add(ChainsRealmModel.class);
        modelClasses.add(SettingsRecord.class);
        modelClasses.add(CachedRecord.class);
        modelClasses.add(ChatUser.class);
        modelClasses.add(PhoneContact.class);
        modelClasses.add(ContactProfile.class);
        modelClasses.add(IdentityRecord.class);
        modelClasses.add(UserProfile.class);
        modelClasses.add(DisplayNameHolder.class);
        modelClasses.add(DeviceRecord.class);
        modelClasses.add(ContactRecord.class);
        modelClasses.add(MembersHash.class);
        modelClasses.add(GroupRecord.class);
        modelClasses.add(SyncState.class);
        // The view is wrapped only after every add, and the backing HashSet is referenced nowhere
        // else, so the contents are fixed once class initialization finishes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Holds no state of its own. Every method works from the static set, the static schema-info
     * fields of the proxy classes and the arguments of each call.
     */
    public DefaultRealmModuleMediator() {}

    /**
     * Returns a managed counterpart of obj. Most classes are handed to a static method of their
     * proxy type, along with the column info cast to the type b builds for that class.
     * ContactIndex, BinaryRecord, TextAttachment, ChatItem, LastMessage, TalkerInfo, GroupInfo,
     * OldMessageKeysRealmModel and InitialKeysRealmModel are copied inline, and every inline
     * branch follows the same steps. An object that already belongs to this Realm is returned as
     * is, and a cached proxy is reused; otherwise a new row is built and wrapped in a new proxy.
     * Only ContactIndex and ChatItem first search for an existing row by id when update is set.
     * flags goes to every OsObjectBuilder.
     */
    @Override
    public final RealmModel a(Realm realm, RealmModel obj, boolean update, HashMap cache, Set flags) {
        // For a proxy, the model class is its superclass. A new share_ContactIndexRealmProxy is
        // assigned to a ContactIndex variable further down, so such a proxy resolves to
        // ContactIndex here. A plain unmanaged object is its own class. A null obj throws
        // NullPointerException at getClass, and a non-proxy subclass of a model class matches no
        // branch and reaches the final throw.
        Class clazz = obj instanceof RealmObjectProxy ? obj.getClass().getSuperclass() : obj.getClass();
        if (clazz.equals(ContactIndex.class)) {
            g5_2 columnInfo = (g5_2) realm.A.d(ContactIndex.class);
            ContactIndex object = (ContactIndex) obj;
            OsObjectSchemaInfo expectedSchemaInfo = share_ContactIndexRealmProxy.c;
            // Only proxies can pass this test, and only those for which RealmObject.d returns false.
            // Every other object goes on to the cache check and copy below.
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A proxy whose proxy.a().c is null skips both checks below and is then treated
                // like any unmanaged object: it goes through the cache lookup and the
                // field-by-field copy.
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    // The thread check comes before the equality test below. An object whose
                    // nested c.c matches this Realm still throws here if the b values differ.
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // When the nested c.c values are equal, the object is returned unchanged, and
                    // nothing is written or cached. A proxy bound somewhere else falls through and
                    // is copied field by field, like an unmanaged object.
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            // ThreadLocal.get gives each thread its own value. The same context object brackets
            // proxy construction in the update path, and the insert path fetches it again from the
            // same ThreadLocal.
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            // cache maps a source object to the proxy already made for it during this call tree.
            // On a hit, that proxy is returned without touching the table, so an object reached
            // twice through links is not written twice in this branch.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (ContactIndex) cachedProxy;
            } else {
                RealmSchema schema = realm.A;
                ContactIndex existing;
                // With update set, the source id is searched in columnInfo.e, which b assigns to
                // the id column of this class. The search uses the table's native handle, table.a.
                if (update) {
                    Table table = schema.g(ContactIndex.class);
                    long primaryKeyColumn = columnInfo.e;
                    long primaryKey = object.getId();
                    long rowIndex = Table.nativeFindFirstInt(table.a, primaryKeyColumn, primaryKey);
                    // A result of -1 means no row matched. Example: with update true and id 7
                    // absent, the search gives -1, existing stays null and update is cleared, so
                    // the insert path below creates a new row carrying id 7.
                    if (rowIndex == -1L) {
                        existing = null;
                        update = false;
                    } else {
                        // For a found row, say at index 3, table.r(3) is passed to objectContext.b
                        // before the proxy is constructed. objectContext.a runs in finally, so the
                        // pair is closed even if construction throws. The proxy is cached against
                        // the source immediately, before any column is rewritten.
                        try {
                            objectContext.b(realm, table.r(rowIndex), columnInfo, false, Collections.emptyList());
                            existing = new share_ContactIndexRealmProxy();
                            cache.put(object, existing);
                        } finally {
                            objectContext.a();
                        }
                    }
                } else {
                    existing = null;
                }
                // update may have been cleared by the search above, so this test reflects the
                // outcome of the search, not only the caller's flag.
                if (update) {
                    Table table = schema.g(ContactIndex.class);
                    // All four columns are written, id included, so the found row takes every
                    // value of the source object. Strings go through a0 and numbers through K, the
                    // same pairing the insert path uses.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.K(columnInfo.e, object.getId());
                    builder.a0(columnInfo.f, object.getIndexedName());
                    builder.a0(columnInfo.g, object.getTalkerId());
                    builder.K(columnInfo.h, object.getTalkerColor());
                    // c0 ends the update build, and its result is not kept. The branch returns the
                    // proxy that was made over the found row, not a new one.
                    builder.c0();
                    object = existing;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                    ContactIndex copy;
                    if (cachedCopy != null) {
                        copy = (ContactIndex) cachedCopy;
                    } else {
                        // Reached when update was false from the start or when the id search found
                        // nothing. The new row receives the same four values that the update path
                        // writes.
                        Table table = schema.g(ContactIndex.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.K(columnInfo.e, object.getId());
                        builder.a0(columnInfo.f, object.getIndexedName());
                        builder.a0(columnInfo.g, object.getTalkerId());
                        builder.K(columnInfo.h, object.getTalkerColor());
                        // b0 returns the new row. schema is realm.A, so
                        // schema.d(ContactIndex.class) is the same lookup that produced
                        // columnInfo. rowContext.b runs before the proxy constructor and
                        // rowContext.a after it, the order used around every new proxy in this
                        // class.
                        UncheckedRow row = builder.b0();
                        d_2 rowContext = (d_2) objectContextLocal.get();
                        rowContext.b(realm, row, schema.d(ContactIndex.class), false, Collections.emptyList());
                        copy = new share_ContactIndexRealmProxy();
                        rowContext.a();
                        // Caching the copy against the source means a later lookup of the same
                        // object in this cache returns this proxy instead of leading to a second
                        // row.
                        cache.put(object, copy);
                    }
                    object = copy;
                }
            }
            // The value is a cached proxy, the proxy of a found row, a new copy or, for a
            // same-Realm proxy, the input itself. Each is a ContactIndex or one of its subtypes,
            // so clazz.cast succeeds.
            return (RealmModel) clazz.cast(object);
        }
        // update is never read in this branch. Every call that gets past the realm and cache
        // checks adds a new row holding the two byte arrays, with no search for an existing row.
        if (clazz.equals(BinaryRecord.class)) {
            e5_2 columnInfo = (e5_2) realm.A.d(BinaryRecord.class);
            BinaryRecord object = (BinaryRecord) obj;
            OsObjectSchemaInfo expectedSchemaInfo = app_storage_BinaryRecordRealmProxy.c;
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (BinaryRecord) cachedProxy;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                if (cachedCopy != null) {
                    object = (BinaryRecord) cachedCopy;
                } else {
                    RealmSchema schema = realm.A;
                    Table table = schema.g(BinaryRecord.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Null byte arrays are passed to the builder as they are. k, by contrast,
                    // skips the native setter when a value is null.
                    builder.h(columnInfo.e, object.getPrivateKey());
                    builder.h(columnInfo.f, object.getPublicKey());
                    UncheckedRow row = builder.b0();
                    d_2 rowContext = (d_2) objectContextLocal.get();
                    rowContext.b(realm, row, schema.d(BinaryRecord.class), false, Collections.emptyList());
                    BinaryRecord copy = new app_storage_BinaryRecordRealmProxy();
                    rowContext.a();
                    cache.put(object, copy);
                    object = copy;
                }
            }
            return (RealmModel) clazz.cast(object);
        }
        // Delegated branches pass the column info already cast to the type b creates for the class
        // (c5_2 here), together with update, cache and flags. The proxy type's own static method
        // then performs the copy.
        if (clazz.equals(VideoAttachment.class)) {
            return (RealmModel) clazz.cast(attachment_model_VideoAttachmentRealmProxy.u(realm, (c5_2) realm.A.d(VideoAttachment.class), (VideoAttachment) obj, update, cache, flags));
        }
        // LocationAttachment and ImageAttachment follow the same pattern with a5_2 and y4_2. The
        // ImageAttachment copier o is also the one the inline GroupInfo branch calls for its image
        // link.
        if (clazz.equals(LocationAttachment.class)) {
            return (RealmModel) clazz.cast(attachment_model_LocationAttachmentRealmProxy.q(realm, (a5_2) realm.A.d(LocationAttachment.class), (LocationAttachment) obj, update, cache, flags));
        }
        if (clazz.equals(ImageAttachment.class)) {
            return (RealmModel) clazz.cast(attachment_model_ImageAttachmentRealmProxy.o(realm, (y4_2) realm.A.d(ImageAttachment.class), (ImageAttachment) obj, update, cache, flags));
        }
        // A single-column class copied inline. Like BinaryRecord, it never reads update and never
        // searches for an existing row.
        if (clazz.equals(TextAttachment.class)) {
            w4_2 columnInfo = (w4_2) realm.A.d(TextAttachment.class);
            TextAttachment object = (TextAttachment) obj;
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_TextAttachmentRealmProxy.c;
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (TextAttachment) cachedProxy;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                if (cachedCopy != null) {
                    object = (TextAttachment) cachedCopy;
                } else {
                    RealmSchema schema = realm.A;
                    Table table = schema.g(TextAttachment.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // The path value goes to the builder whether or not it is null. The new row is
                    // then wrapped and cached exactly as in the ContactIndex insert path.
                    builder.a0(columnInfo.e, object.getPath());
                    UncheckedRow row = builder.b0();
                    d_2 rowContext = (d_2) objectContextLocal.get();
                    rowContext.b(realm, row, schema.d(TextAttachment.class), false, Collections.emptyList());
                    TextAttachment copy = new attachment_model_TextAttachmentRealmProxy();
                    rowContext.a();
                    cache.put(object, copy);
                    object = copy;
                }
            }
            return (RealmModel) clazz.cast(object);
        }
        // The FileAttachment copier takes no update argument, so the caller's flag is dropped for
        // this class. The same is true of every delegated branch whose call lists only realm,
        // column info, object, cache and flags.
        if (clazz.equals(FileAttachment.class)) {
            return (RealmModel) clazz.cast(attachment_model_FileAttachmentRealmProxy.p(realm, (u4_2) realm.A.d(FileAttachment.class), (FileAttachment) obj, cache, flags));
        }
        if (clazz.equals(AudioAttachment.class)) {
            return (RealmModel) clazz.cast(attachment_model_AudioAttachmentRealmProxy.i(realm, (s4_2) realm.A.d(AudioAttachment.class), (AudioAttachment) obj, update, cache, flags));
        }
        if (clazz.equals(PhoneNumber.class)) {
            return (RealmModel) clazz.cast(attachment_model_PhoneNumberRealmProxy.k(realm, (o4_2) realm.A.d(PhoneNumber.class), (PhoneNumber) obj, cache, flags));
        }
        // ContactAttachment's copier receives update. Its column info type is m4, the type b
        // builds for this class, and b looks its schema info up under AttachmentContact.
        if (clazz.equals(ContactAttachment.class)) {
            return (RealmModel) clazz.cast(attachment_model_ContactAttachmentRealmProxy.k(realm, (m4) realm.A.d(ContactAttachment.class), (ContactAttachment) obj, update, cache, flags));
        }
        // Attachment's copier J receives update as well. The column info is the q4_2 that b fills
        // with fourteen columns.
        if (clazz.equals(Attachment.class)) {
            return (RealmModel) clazz.cast(attachment_model_AttachmentRealmProxy.J(realm, (q4_2) realm.A.d(Attachment.class), (Attachment) obj, update, cache, flags));
        }
        // The MessageUris, SendMessageStatus and TimeRange copiers s, n and j take no update
        // argument, so whatever the caller asked, these objects are copied with only the cache and
        // flags.
        if (clazz.equals(MessageUris.class)) {
            return (RealmModel) clazz.cast(app_model2_MessageUrisRealmProxy.s(realm, (k4_2) realm.A.d(MessageUris.class), (MessageUris) obj, cache, flags));
        }
        if (clazz.equals(SendMessageStatus.class)) {
            return (RealmModel) clazz.cast(app_model2_SendMessageStatusRealmProxy.n(realm, (i4_2) realm.A.d(SendMessageStatus.class), (SendMessageStatus) obj, cache, flags));
        }
        if (clazz.equals(TimeRange.class)) {
            return (RealmModel) clazz.cast(app_model2_TimeRangeRealmProxy.j(realm, (g4_2) realm.A.d(TimeRange.class), (TimeRange) obj, cache, flags));
        }
        // ChatItem is copied inline with three links: message, header and messageDhParameters.
        // Unlike the ContactIndex branch, it leaves update untouched and records the outcome of
        // the search in updateExisting, so nested copies made in the insert path still receive the
        // caller's flag.
        if (clazz.equals(ChatItem.class)) {
            c4_2 columnInfo = (c4_2) realm.A.d(ChatItem.class);
            ChatItem object = (ChatItem) obj;
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_ChatItemRealmProxy.c;
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (ChatItem) cachedProxy;
            } else {
                RealmSchema schema = realm.A;
                // updateExisting decides which path runs. update keeps the value the caller
                // passed, and the insert path forwards that value to the Message2 and ChatSummary
                // copiers.
                boolean updateExisting;
                ChatItem existing;
                if (update) {
                    Table table = schema.g(ChatItem.class);
                    // columnInfo.h is the column b registers as id for ChatItem. The source id is
                    // searched there only when update is set.
                    long primaryKeyColumn = columnInfo.h;
                    int primaryKey = object.getId();
                    long rowIndex = Table.nativeFindFirstInt(table.a, primaryKeyColumn, primaryKey);
                    // Example: with update true and id 12 absent, existing is null and
                    // updateExisting is false, so the insert path runs, yet the message and header
                    // copies below are still called with update true.
                    if (rowIndex == -1L) {
                        existing = null;
                        updateExisting = false;
                    } else {
                        try {
                            objectContext.b(realm, table.r(rowIndex), columnInfo, false, Collections.emptyList());
                            existing = new app_model2_ChatItemRealmProxy();
                            cache.put(object, existing);
                        } finally {
                            objectContext.a();
                        }
                        // Reachable only with update true, so updateExisting becomes true. The
                        // else branch below copies a false update instead.
                        updateExisting = update;
                    }
                } else {
                    updateExisting = update;
                    existing = null;
                }
                // The found row is rewritten through a builder. Each link column is set to null
                // through Y when the source field is null, set through Z to a cached proxy when
                // the cache holds one, and otherwise set through Z to a fresh nested copy.
                if (updateExisting) {
                    Table table = schema.g(ChatItem.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    Message2 message = object.getMessage();
                    if (message == null) {
                        builder.Y(columnInfo.e);
                    } else {
                        Message2 cachedMessage = (Message2) cache.get(message);
                        if (cachedMessage != null) {
                            builder.Z(columnInfo.e, cachedMessage);
                        } else {
                            // The nested copy receives a literal true. That equals update here,
                            // because this path is reached only when update is true.
                            builder.Z(columnInfo.e, app_model2_Message2RealmProxy.L(realm, (e4_2) schema.d(Message2.class), message, true, cache, flags));
                        }
                    }
                    ChatSummary header = object.getHeader();
                    if (header == null) {
                        builder.Y(columnInfo.f);
                    } else {
                        ChatSummary cachedHeader = (ChatSummary) cache.get(header);
                        if (cachedHeader != null) {
                            builder.Z(columnInfo.f, cachedHeader);
                        } else {
                            // The ChatSummary copier m is also called with true. Its column info
                            // is the y3_2 that b builds for ChatSummary, fetched through schema.d.
                            builder.Z(columnInfo.f, app_model2_ChatSummaryRealmProxy.m(realm, (y3_2) schema.d(ChatSummary.class), header, true, cache, flags));
                        }
                    }
                    MessageDhParameters dhParameters = object.getMessageDhParameters();
                    if (dhParameters == null) {
                        builder.Y(columnInfo.g);
                    } else {
                        MessageDhParameters cachedDhParameters = (MessageDhParameters) cache.get(dhParameters);
                        if (cachedDhParameters != null) {
                            builder.Z(columnInfo.g, cachedDhParameters);
                        } else {
                            // The MessageDhParameters copier has no update argument, so this link
                            // always points to whatever that copier returns for the given cache
                            // and flags.
                            builder.Z(columnInfo.g, ratchet_MessageDhParametersRealmProxy.p(realm, (i3_2) schema.d(MessageDhParameters.class), dhParameters, cache, flags));
                        }
                    }
                    // The id is written after the three link columns. c0 then ends the build, and
                    // the proxy made over the found row becomes the result.
                    builder.K(columnInfo.h, object.getId());
                    builder.c0();
                    object = existing;
                } else {
                    // The insert path builds a row that holds only the id. The links are filled in
                    // afterwards through the proxy's setters k, j and l, which can only run once
                    // the proxy exists.
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                    if (cachedCopy != null) {
                        object = (ChatItem) cachedCopy;
                    } else {
                        Table table = schema.g(ChatItem.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.K(columnInfo.h, object.getId());
                        UncheckedRow row = builder.b0();
                        d_2 rowContext = (d_2) objectContextLocal.get();
                        rowContext.b(realm, row, schema.d(ChatItem.class), false, Collections.emptyList());
                        app_model2_ChatItemRealmProxy copy = new app_model2_ChatItemRealmProxy();
                        rowContext.a();
                        // The copy is cached before any link is followed. Any lookup of this
                        // ChatItem in the shared cache made while the three links are being copied
                        // therefore returns this proxy.
                        cache.put(object, copy);
                        Message2 message = object.getMessage();
                        if (message == null) {
                            // A null source link is written as null through the setter rather than
                            // being skipped, so the new row's link is explicitly cleared.
                            copy.k(null);
                        } else {
                            Message2 cachedMessage = (Message2) cache.get(message);
                            if (cachedMessage != null) {
                                copy.k(cachedMessage);
                            } else {
                                // update here is the caller's flag. It can be true even though no
                                // row with this id was found.
                                copy.k(app_model2_Message2RealmProxy.L(realm, (e4_2) schema.d(Message2.class), message, update, cache, flags));
                            }
                        }
                        ChatSummary header = object.getHeader();
                        if (header == null) {
                            copy.j(null);
                        } else {
                            ChatSummary cachedHeader = (ChatSummary) cache.get(header);
                            if (cachedHeader != null) {
                                copy.j(cachedHeader);
                            } else {
                                // The header copy in the insert path takes the caller's update,
                                // while the update path passes a literal true. The two differ only
                                // when the id search found nothing.
                                copy.j(app_model2_ChatSummaryRealmProxy.m(realm, (y3_2) schema.d(ChatSummary.class), header, update, cache, flags));
                            }
                        }
                        MessageDhParameters dhParameters = object.getMessageDhParameters();
                        if (dhParameters == null) {
                            copy.l(null);
                        } else {
                            MessageDhParameters cachedDhParameters = (MessageDhParameters) cache.get(dhParameters);
                            if (cachedDhParameters != null) {
                                copy.l(cachedDhParameters);
                            } else {
                                copy.l(ratchet_MessageDhParametersRealmProxy.p(realm, (i3_2) schema.d(MessageDhParameters.class), dhParameters, cache, flags));
                            }
                        }
                        // After the three setters run, the copy replaces object, so this path
                        // returns the new proxy and never the source.
                        object = copy;
                    }
                }
            }
            return (RealmModel) clazz.cast(object);
        }
        // Message2 is delegated with update, through the same copier L that ChatItem and
        // LastMessage call for their Message2 links.
        if (clazz.equals(Message2.class)) {
            return (RealmModel) clazz.cast(app_model2_Message2RealmProxy.L(realm, (e4_2) realm.A.d(Message2.class), (Message2) obj, update, cache, flags));
        }
        // LastMessage has no id search, so update is never read for its own row, but it is
        // forwarded to both Message2 copies. The builder writes the six scalar columns h through
        // m, and the three link columns e, f and g are filled through setters after the proxy is
        // cached.
        if (clazz.equals(LastMessage.class)) {
            a4_2 columnInfo = (a4_2) realm.A.d(LastMessage.class);
            LastMessage object = (LastMessage) obj;
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_LastMessageRealmProxy.c;
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (LastMessage) cachedProxy;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                if (cachedCopy != null) {
                    object = (LastMessage) cachedCopy;
                } else {
                    RealmSchema schema = realm.A;
                    Table table = schema.g(LastMessage.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Builder calls follow the kind of value each getter returns: K for the unread
                    // count and talker color, X for the timestamp, a0 for the two strings and a
                    // for isGroup.
                    builder.K(columnInfo.h, object.getUnReadMessageCount());
                    builder.X(columnInfo.i, object.getLastMessageTimeStamp());
                    builder.a0(columnInfo.j, object.getTalkerId());
                    builder.a0(columnInfo.k, object.getTalkerName());
                    builder.K(columnInfo.l, object.getTalkerColor());
                    builder.a(columnInfo.m, object.isGroup());
                    UncheckedRow row = builder.b0();
                    d_2 rowContext = (d_2) objectContextLocal.get();
                    rowContext.b(realm, row, schema.d(LastMessage.class), false, Collections.emptyList());
                    app_model2_LastMessageRealmProxy copy = new app_model2_LastMessageRealmProxy();
                    rowContext.a();
                    // The copy is cached before its three links are copied, so lookups of this
                    // LastMessage in the shared cache during those nested copies return the new
                    // proxy.
                    cache.put(object, copy);
                    Message2 message = object.getMessage();
                    if (message == null) {
                        copy.s(null);
                    } else {
                        Message2 cachedMessage = (Message2) cache.get(message);
                        if (cachedMessage != null) {
                            copy.s(cachedMessage);
                        } else {
                            // Both Message2 links go through the Message2 copier with the caller's
                            // update, sharing one cache and one flags set.
                            copy.s(app_model2_Message2RealmProxy.L(realm, (e4_2) schema.d(Message2.class), message, update, cache, flags));
                        }
                    }
                    // lastUnReadMessage is resolved separately from message. If both fields refer
                    // to the same Message2 object, whether both links share a row depends on the
                    // cache entry that exists when this lookup runs.
                    Message2 lastUnReadMessage = object.getLastUnReadMessage();
                    if (lastUnReadMessage == null) {
                        copy.r(null);
                    } else {
                        Message2 cachedUnRead = (Message2) cache.get(lastUnReadMessage);
                        if (cachedUnRead != null) {
                            copy.r(cachedUnRead);
                        } else {
                            copy.r(app_model2_Message2RealmProxy.L(realm, (e4_2) schema.d(Message2.class), lastUnReadMessage, update, cache, flags));
                        }
                    }
                    CustomHeader customHeader = object.getCustomHeader();
                    if (customHeader == null) {
                        copy.p(null);
                    } else {
                        CustomHeader cachedHeader = (CustomHeader) cache.get(customHeader);
                        if (cachedHeader != null) {
                            copy.p(cachedHeader);
                        } else {
                            // The CustomHeader copier l takes no update argument, unlike the two
                            // Message2 copies above it.
                            copy.p(app_model2_CustomHeaderRealmProxy.l(realm, (u3_2) schema.d(CustomHeader.class), customHeader, cache, flags));
                        }
                    }
                    object = copy;
                }
            }
            return (RealmModel) clazz.cast(object);
        }
        // ChatSummary is delegated with update, just as it is when reached as the header link of a
        // ChatItem.
        if (clazz.equals(ChatSummary.class)) {
            return (RealmModel) clazz.cast(app_model2_ChatSummaryRealmProxy.m(realm, (y3_2) realm.A.d(ChatSummary.class), (ChatSummary) obj, update, cache, flags));
        }
        // The ReadReceipt and CustomHeader copiers take no update argument. CustomHeader's copier
        // l is also the one LastMessage calls for its customHeader link.
        if (clazz.equals(ReadReceipt.class)) {
            return (RealmModel) clazz.cast(app_model2_ReadReceiptRealmProxy.j(realm, (w3_2) realm.A.d(ReadReceipt.class), (ReadReceipt) obj, cache, flags));
        }
        if (clazz.equals(CustomHeader.class)) {
            return (RealmModel) clazz.cast(app_model2_CustomHeaderRealmProxy.l(realm, (u3_2) realm.A.d(CustomHeader.class), (CustomHeader) obj, cache, flags));
        }
        // Two string columns, no links and no id search. Every call that passes the realm and
        // cache checks adds a row.
        if (clazz.equals(TalkerInfo.class)) {
            s3_2 columnInfo = (s3_2) realm.A.d(TalkerInfo.class);
            TalkerInfo object = (TalkerInfo) obj;
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_TalkerInfoRealmProxy.c;
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (TalkerInfo) cachedProxy;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                if (cachedCopy != null) {
                    object = (TalkerInfo) cachedCopy;
                } else {
                    RealmSchema schema = realm.A;
                    Table table = schema.g(TalkerInfo.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.a0(columnInfo.e, object.getTalkerId());
                    // getMessage here returns a String, written with a0 like the talker id. It is
                    // not a Message2 link like the ones in ChatItem and LastMessage.
                    builder.a0(columnInfo.f, object.getMessage());
                    UncheckedRow row = builder.b0();
                    d_2 rowContext = (d_2) objectContextLocal.get();
                    rowContext.b(realm, row, schema.d(TalkerInfo.class), false, Collections.emptyList());
                    TalkerInfo copy = new app_model2_TalkerInfoRealmProxy();
                    rowContext.a();
                    cache.put(object, copy);
                    object = copy;
                }
            }
            return (RealmModel) clazz.cast(object);
        }
        // NotificationChannel2 and GroupVersions are delegated without update, through the same
        // copiers n and l that GroupInfo calls for its notificationChannel and versions links.
        if (clazz.equals(NotificationChannel2.class)) {
            return (RealmModel) clazz.cast(app_group4_NotificationChannel2RealmProxy.n(realm, (q3_2) realm.A.d(NotificationChannel2.class), (NotificationChannel2) obj, cache, flags));
        }
        if (clazz.equals(GroupVersions.class)) {
            return (RealmModel) clazz.cast(app_group4_GroupVersionsRealmProxy.l(realm, (o3_2) realm.A.d(GroupVersions.class), (GroupVersions) obj, cache, flags));
        }
        // Scalar columns go through the builder first. The image, memberList, versions and
        // notificationChannel columns, fields i, j, k and p in b, are set through the proxy
        // afterwards. update is forwarded only to the image and member copies.
        if (clazz.equals(GroupInfo.class)) {
            m3_2 columnInfo = (m3_2) realm.A.d(GroupInfo.class);
            GroupInfo object = (GroupInfo) obj;
            OsObjectSchemaInfo expectedSchemaInfo = app_group4_GroupInfoRealmProxy.d;
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (GroupInfo) cachedProxy;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                if (cachedCopy != null) {
                    object = (GroupInfo) cachedCopy;
                } else {
                    RealmSchema schema = realm.A;
                    Table table = schema.g(GroupInfo.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // The builder skips i, j, k and p, so the new row starts with its links and
                    // list untouched, and the code below assigns each of them explicitly.
                    builder.a0(columnInfo.e, object.getGroupClientId());
                    builder.a0(columnInfo.f, object.getGroupServerId());
                    builder.a0(columnInfo.g, object.getAdminId());
                    builder.a0(columnInfo.h, object.getTitle());
                    builder.h(columnInfo.l, object.getGroupKey());
                    builder.X(columnInfo.m, object.getCreatedTime());
                    builder.K(columnInfo.n, object.getColor());
                    builder.a0(columnInfo.o, object.getState());
                    UncheckedRow row = builder.b0();
                    d_2 rowContext = (d_2) objectContextLocal.get();
                    rowContext.b(realm, row, schema.d(GroupInfo.class), false, Collections.emptyList());
                    app_group4_GroupInfoRealmProxy copy = new app_group4_GroupInfoRealmProxy();
                    rowContext.a();
                    // The copy is cached before the image, members, versions and channel are
                    // copied, so lookups of this GroupInfo in the shared cache during those copies
                    // return the new proxy.
                    cache.put(object, copy);
                    ImageAttachment image = object.getImage();
                    if (image == null) {
                        copy.F(null);
                    } else {
                        ImageAttachment cachedImage = (ImageAttachment) cache.get(image);
                        if (cachedImage != null) {
                            copy.F(cachedImage);
                        } else {
                            // The image goes through the ImageAttachment copier o with the
                            // caller's update, the same call the top-level ImageAttachment branch
                            // makes.
                            copy.F(attachment_model_ImageAttachmentRealmProxy.o(realm, (y4_2) schema.d(ImageAttachment.class), image, update, cache, flags));
                        }
                    }
                    // A null source list leaves the copy's list as it was created. A non-null
                    // list, even an empty one, is cleared first, so after the loop the copy holds
                    // exactly the source's members in source order.
                    RealmList memberList = object.getMemberList();
                    if (memberList != null) {
                        RealmList copiedMembers = copy.getMemberList();
                        copiedMembers.clear();
                        // The loop is index-based over the source RealmList. A member that appears
                        // twice is added twice, and for the second occurrence the cache is
                        // consulted before any copy is made.
                        for (int i = 0; i < memberList.size(); i++) {
                            ChatUser member = (ChatUser) memberList.get(i);
                            ChatUser cachedMember = (ChatUser) cache.get(member);
                            if (cachedMember != null) {
                                copiedMembers.add(cachedMember);
                            } else {
                                // Members are copied through the ChatUser copier G with the
                                // caller's update, the same path the top-level ChatUser branch
                                // uses.
                                copiedMembers.add(app_chat_model_ChatUserRealmProxy.G(realm, (u2_2) schema.d(ChatUser.class), member, update, cache, flags));
                            }
                        }
                    }
                    // versions and channel are copied without update, through the GroupVersions
                    // and NotificationChannel2 copiers, and each is set to null on the proxy when
                    // the source field is null.
                    GroupVersions versions = object.getVersions();
                    if (versions == null) {
                        copy.y(null);
                    } else {
                        GroupVersions cachedVersions = (GroupVersions) cache.get(versions);
                        if (cachedVersions != null) {
                            copy.y(cachedVersions);
                        } else {
                            copy.y(app_group4_GroupVersionsRealmProxy.l(realm, (o3_2) schema.d(GroupVersions.class), versions, cache, flags));
                        }
                    }
                    NotificationChannel2 channel = object.getNotificationChannel();
                    if (channel == null) {
                        copy.x(null);
                    } else {
                        NotificationChannel2 cachedChannel = (NotificationChannel2) cache.get(channel);
                        if (cachedChannel != null) {
                            copy.x(cachedChannel);
                        } else {
                            copy.x(app_group4_NotificationChannel2RealmProxy.n(realm, (q3_2) schema.d(NotificationChannel2.class), channel, cache, flags));
                        }
                    }
                    object = copy;
                }
            }
            return (RealmModel) clazz.cast(object);
        }
        // Five scalar columns, no links and no id search. update is not read, and each call that
        // passes the realm and cache checks adds a row.
        if (clazz.equals(OldMessageKeysRealmModel.class)) {
            k3_2 columnInfo = (k3_2) realm.A.d(OldMessageKeysRealmModel.class);
            OldMessageKeysRealmModel object = (OldMessageKeysRealmModel) obj;
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_OldMessageKeysRealmModelRealmProxy.c;
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (OldMessageKeysRealmModel) cachedProxy;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                if (cachedCopy != null) {
                    object = (OldMessageKeysRealmModel) cachedCopy;
                } else {
                    RealmSchema schema = realm.A;
                    Table table = schema.g(OldMessageKeysRealmModel.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.a0(columnInfo.e, object.getMemberServerId());
                    builder.h(columnInfo.f, object.getPublicKey());
                    // Both keys are byte arrays and are passed to h as they are, nulls included.
                    // index and sent then complete the row.
                    builder.h(columnInfo.g, object.getMessageKey());
                    builder.K(columnInfo.h, object.getIndex());
                    builder.a(columnInfo.i, object.isSent());
                    UncheckedRow row = builder.b0();
                    d_2 rowContext = (d_2) objectContextLocal.get();
                    rowContext.b(realm, row, schema.d(OldMessageKeysRealmModel.class), false, Collections.emptyList());
                    OldMessageKeysRealmModel copy = new ratchet_OldMessageKeysRealmModelRealmProxy();
                    rowContext.a();
                    cache.put(object, copy);
                    object = copy;
                }
            }
            return (RealmModel) clazz.cast(object);
        }
        // MessageDhParameters is delegated without update, through the copier p that ChatItem also
        // uses for its messageDhParameters link in both of its paths.
        if (clazz.equals(MessageDhParameters.class)) {
            return (RealmModel) clazz.cast(ratchet_MessageDhParametersRealmProxy.p(realm, (i3_2) realm.A.d(MessageDhParameters.class), (MessageDhParameters) obj, cache, flags));
        }
        // Seven scalar columns: five byte arrays, one boolean and one number, with no links and no
        // id search. update is not read.
        if (clazz.equals(InitialKeysRealmModel.class)) {
            g3_2 columnInfo = (g3_2) realm.A.d(InitialKeysRealmModel.class);
            InitialKeysRealmModel object = (InitialKeysRealmModel) obj;
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_InitialKeysRealmModelRealmProxy.c;
            if (object instanceof RealmObjectProxy && !RealmObject.isManaged(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.a().c != null) {
                    BaseRealm otherRealm = proxy.a().c;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.z;
            d_2 objectContext = (d_2) objectContextLocal.get();
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
            if (cachedProxy != null) {
                object = (InitialKeysRealmModel) cachedProxy;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                if (cachedCopy != null) {
                    object = (InitialKeysRealmModel) cachedCopy;
                } else {
                    RealmSchema schema = realm.A;
                    Table table = schema.g(InitialKeysRealmModel.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.h(columnInfo.e, object.getRsaPub());
                    builder.h(columnInfo.f, object.getRsaPriv());
                    builder.h(columnInfo.g, object.getDhPriv());
                    builder.h(columnInfo.h, object.getDhPub());
                    builder.h(columnInfo.i, object.getSignature());
                    builder.a(columnInfo.j, object.isIgot());
                    builder.K(columnInfo.k, object.getPubKeyVersion());
                    UncheckedRow row = builder.b0();
                    d_2 rowContext = (d_2) objectContextLocal.get();
                    rowContext.b(realm, row, schema.d(InitialKeysRealmModel.class), false, Collections.emptyList());
                    InitialKeysRealmModel copy = new ratchet_InitialKeysRealmModelRealmProxy();
                    rowContext.a();
                    cache.put(object, copy);
                    object = copy;
                }
            }
            return (RealmModel) clazz.cast(object);
        }
        // ChatStatusRealmModel, DhParametersRealmModel and ChainsRealmModel are delegated without
        // update, through their proxies' i, l and M.
        if (clazz.equals(ChatStatusRealmModel.class)) {
            return (RealmModel) clazz.cast(ratchet_ChatStatusRealmModelRealmProxy.i(realm, (e3_2) realm.A.d(ChatStatusRealmModel.class), (ChatStatusRealmModel) obj, cache, flags));
        }
        if (clazz.equals(DhParametersRealmModel.class)) {
            return (RealmModel) clazz.cast(ratchet_DhParametersRealmModelRealmProxy.l(realm, (c3_2) realm.A.d(DhParametersRealmModel.class), (DhParametersRealmModel) obj, cache, flags));
        }
        if (clazz.equals(ChainsRealmModel.class)) {
            return (RealmModel) clazz.cast(ratchet_ChainsRealmModelRealmProxy.M(realm, (a3_2) realm.A.d(ChainsRealmModel.class), (ChainsRealmModel) obj, cache, flags));
        }
        // SettingsRecord is delegated without update through h. b registers only a single column
        // for it.
        if (clazz.equals(SettingsRecord.class)) {
            return (RealmModel) clazz.cast(app_model_SettingsRecordRealmProxy.h(realm, (w2_2) realm.A.d(SettingsRecord.class), (SettingsRecord) obj, cache, flags));
        }
        // CachedRecord has an id column, field j in b, and its copier receives update. Its user
        // link targets ChatUser, and ChatUser's column info in b carries a calls entry built from
        // this table.
        if (clazz.equals(CachedRecord.class)) {
            return (RealmModel) clazz.cast(app_model_CachedRecordRealmProxy.x(realm, (y2_2) realm.A.d(CachedRecord.class), (CachedRecord) obj, update, cache, flags));
        }
        // The same ChatUser copier G serves both this top-level branch and the GroupInfo member
        // loop.
        if (clazz.equals(ChatUser.class)) {
            return (RealmModel) clazz.cast(app_chat_model_ChatUserRealmProxy.G(realm, (u2_2) realm.A.d(ChatUser.class), (ChatUser) obj, update, cache, flags));
        }
        // The PhoneContact, ContactProfile, UserProfile, DeviceRecord, ContactRecord and
        // GroupRecord copiers all receive update. The IdentityRecord, DisplayNameHolder and
        // MembersHash copiers do not.
        if (clazz.equals(PhoneContact.class)) {
            return (RealmModel) clazz.cast(app_chat_model_PhoneContactRealmProxy.l(realm, (s2_2) realm.A.d(PhoneContact.class), (PhoneContact) obj, update, cache, flags));
        }
        if (clazz.equals(ContactProfile.class)) {
            return (RealmModel) clazz.cast(app_chat_model_ContactProfileRealmProxy.r(realm, (q2_2) realm.A.d(ContactProfile.class), (ContactProfile) obj, update, cache, flags));
        }
        if (clazz.equals(IdentityRecord.class)) {
            return (RealmModel) clazz.cast(app_chat_model_IdentityRecordRealmProxy.g(realm, (o2_2) realm.A.d(IdentityRecord.class), (IdentityRecord) obj, cache, flags));
        }
        if (clazz.equals(UserProfile.class)) {
            return (RealmModel) clazz.cast(app_chat_model_UserProfileRealmProxy.q(realm, (m2_2) realm.A.d(UserProfile.class), (UserProfile) obj, update, cache, flags));
        }
        if (clazz.equals(DisplayNameHolder.class)) {
            return (RealmModel) clazz.cast(app_chat_model_DisplayNameHolderRealmProxy.h(realm, (k2_2) realm.A.d(DisplayNameHolder.class), (DisplayNameHolder) obj, cache, flags));
        }
        if (clazz.equals(DeviceRecord.class)) {
            return (RealmModel) clazz.cast(app_chat_model_DeviceRecordRealmProxy.l(realm, (i2_2) realm.A.d(DeviceRecord.class), (DeviceRecord) obj, update, cache, flags));
        }
        if (clazz.equals(ContactRecord.class)) {
            return (RealmModel) clazz.cast(app_chat_model_ContactRecordRealmProxy.j(realm, (g2_2) realm.A.d(ContactRecord.class), (ContactRecord) obj, update, cache, flags));
        }
        if (clazz.equals(MembersHash.class)) {
            return (RealmModel) clazz.cast(app_chat_model_MembersHashRealmProxy.g(realm, (e2_2) realm.A.d(MembersHash.class), (MembersHash) obj, cache, flags));
        }
        if (clazz.equals(GroupRecord.class)) {
            return (RealmModel) clazz.cast(app_chat_model_GroupRecordRealmProxy.p(realm, (c2_2) realm.A.d(GroupRecord.class), (GroupRecord) obj, update, cache, flags));
        }
        // Unmatched classes end here. The method throws whatever RealmProxyMediator.e returns for
        // clazz, so it never returns null for an unknown type.
        if (!clazz.equals(SyncState.class)) {
            throw RealmProxyMediator.e(clazz);
        }
        // SyncState is the last class tested. Its branch comes after the negated check instead of
        // standing on its own.
        return (RealmModel) clazz.cast(app_chat_model_SyncStateRealmProxy.j(realm, (a2_2) realm.A.d(SyncState.class), (SyncState) obj, update, cache, flags));
    }

    /**
     * Builds the column info for one class from schemaInfo. A new instance of the class's own
     * ColumnInfo subtype is filled by looking up each field by name in the object schema of that
     * class's table. The table name is the string i returns for the class and c maps back, and the
     * field set to id is the one a and k search when they look for an existing row.
     */
    @Override
    public final ColumnInfo b(Class clazz, OsSchemaInfo schemaInfo) {
        // Only null gets this message. A non-null class that is not listed goes on to the final
        // throw instead.
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (clazz.equals(ContactIndex.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = share_ContactIndexRealmProxy.c;
            // Throughout this method, the first constructor argument equals the number of
            // columnInfo.a calls that follow it, here 4 with four columns. ChatUser's extra calls
            // entry is not part of that count.
            g5_2 columnInfo = new g5_2(4, true);
            // ContactIndex is stored under the table name Share, which is the string i returns for
            // it and the string c maps back to it. Each column is looked up by the same string
            // twice.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Share");
            // e receives the id column. a searches it when update is set, and k searches it before
            // every insert.
            columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("indexedName", "indexedName", objectSchemaInfo);
            columnInfo.g = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            columnInfo.h = columnInfo.a("talkerColor", "talkerColor", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(BinaryRecord.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_storage_BinaryRecordRealmProxy.c;
            e5_2 columnInfo = new e5_2(2, true);
            // BinaryRecord's table is named RSA. a writes its two byte-array columns through the
            // builder, and k writes them only when they are non-null.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RSA");
            columnInfo.e = columnInfo.a("privateKey", "privateKey", objectSchemaInfo);
            columnInfo.f = columnInfo.a("publicKey", "publicKey", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(VideoAttachment.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_VideoAttachmentRealmProxy.c;
            // Eight columns for VideoAttachment under the table Video, with id at l, the last
            // field. The copier u receives this c5_2 after a casts it from realm.A.d.
            c5_2 columnInfo = new c5_2(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Video");
            columnInfo.e = columnInfo.a("originalVideoUri", "originalVideoUri", objectSchemaInfo);
            columnInfo.f = columnInfo.a("thumbByteArray", "thumbByteArray", objectSchemaInfo);
            columnInfo.g = columnInfo.a("thumbUri", "thumbUri", objectSchemaInfo);
            columnInfo.h = columnInfo.a("duration", "duration", objectSchemaInfo);
            columnInfo.i = columnInfo.a("preCompressedVideoInfo", "preCompressedVideoInfo", objectSchemaInfo);
            columnInfo.j = columnInfo.a("videoState", "videoState", objectSchemaInfo);
            columnInfo.k = columnInfo.a("isNewThumbVersion", "isNewThumbVersion", objectSchemaInfo);
            columnInfo.l = columnInfo.a("id", "id", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(LocationAttachment.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_LocationAttachmentRealmProxy.c;
            // LocationAttachment uses the table Location. Its id is at j, the last of its six
            // fields.
            a5_2 columnInfo = new a5_2(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Location");
            columnInfo.e = columnInfo.a("latitude", "latitude", objectSchemaInfo);
            columnInfo.f = columnInfo.a("longitude", "longitude", objectSchemaInfo);
            columnInfo.g = columnInfo.a("formattedAddress", "formattedAddress", objectSchemaInfo);
            columnInfo.h = columnInfo.a("locationThumbnailImageBase64", "locationThumbnailImageBase64", objectSchemaInfo);
            columnInfo.i = columnInfo.a("bigThumbBase64", "bigThumbBase64", objectSchemaInfo);
            columnInfo.j = columnInfo.a("id", "id", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ImageAttachment.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_ImageAttachmentRealmProxy.c;
            // ImageAttachment's id sits at h, between orientation and dateModified, so the id
            // field does not hold a fixed letter across classes and has to be read from each
            // branch.
            y4_2 columnInfo = new y4_2(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Image");
            columnInfo.e = columnInfo.a("thumbnailImagePath", "thumbnailImagePath", objectSchemaInfo);
            columnInfo.f = columnInfo.a("thumbByteArray", "thumbByteArray", objectSchemaInfo);
            columnInfo.g = columnInfo.a("orientation", "orientation", objectSchemaInfo);
            columnInfo.h = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.i = columnInfo.a("dateModified", "dateModified", objectSchemaInfo);
            columnInfo.j = columnInfo.a("mimeType", "mimeType", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TextAttachment.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_TextAttachmentRealmProxy.c;
            // TextAttachment is stored under FileStorage, the name c maps back to it. With only
            // one column, the schema info is looked up inside the a call itself.
            w4_2 columnInfo = new w4_2(1, true);
            columnInfo.e = columnInfo.a("path", "path", schemaInfo.a("FileStorage"));
            return columnInfo;
        }
        if (clazz.equals(FileAttachment.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_FileAttachmentRealmProxy.c;
            u4_2 columnInfo = new u4_2(5, true);
            // FileAttachment's table is File. FileStorage is a separate table belonging to
            // TextAttachment, and c tells the two apart by exact string comparison.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("File");
            columnInfo.e = columnInfo.a("name", "name", objectSchemaInfo);
            columnInfo.f = columnInfo.a("size", "size", objectSchemaInfo);
            columnInfo.g = columnInfo.a("extension", "extension", objectSchemaInfo);
            columnInfo.h = columnInfo.a("path", "path", objectSchemaInfo);
            columnInfo.i = columnInfo.a("mimeType", "mimeType", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(AudioAttachment.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_AudioAttachmentRealmProxy.c;
            // AudioAttachment has two fields under the table Audio, with duration at e and id at
            // f.
            s4_2 columnInfo = new s4_2(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Audio");
            columnInfo.e = columnInfo.a("duration", "duration", objectSchemaInfo);
            columnInfo.f = columnInfo.a("id", "id", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PhoneNumber.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_PhoneNumberRealmProxy.c;
            o4_2 columnInfo = new o4_2(3, true);
            // PhoneNumber's table is AttachmentPhone. Its three columns are the number, the type
            // and a memberServerId string.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("AttachmentPhone");
            columnInfo.e = columnInfo.a("number", "number", objectSchemaInfo);
            columnInfo.f = columnInfo.a("type", "type", objectSchemaInfo);
            columnInfo.g = columnInfo.a("memberServerId", "memberServerId", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ContactAttachment.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_ContactAttachmentRealmProxy.d;
            // The schema info for ContactAttachment comes from the proxy's static field d rather
            // than c. d uses the same field for this class.
            m4 columnInfo = new m4(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("AttachmentContact");
            columnInfo.e = columnInfo.a("phonesList", "phonesList", objectSchemaInfo);
            columnInfo.f = columnInfo.a("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.a("surname", "surname", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Attachment.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_AttachmentRealmProxy.c;
            // Attachment is the widest class here apart from ChainsRealmModel and Message2. Fields
            // k through q hold the image, contact, location, video, audio, file and uriInfo
            // columns.
            q4_2 columnInfo = new q4_2(14, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Attachment");
            columnInfo.e = columnInfo.a("mimeType", "mimeType", objectSchemaInfo);
            columnInfo.f = columnInfo.a("requestAttachmentUrl", "requestAttachmentUrl", objectSchemaInfo);
            columnInfo.g = columnInfo.a("attachmentTempUrl", "attachmentTempUrl", objectSchemaInfo);
            columnInfo.h = columnInfo.a("attachmentType", "attachmentType", objectSchemaInfo);
            columnInfo.i = columnInfo.a("size", "size", objectSchemaInfo);
            columnInfo.j = columnInfo.a("transferState", "transferState", objectSchemaInfo);
            columnInfo.k = columnInfo.a("image", "image", objectSchemaInfo);
            columnInfo.l = columnInfo.a("contact", "contact", objectSchemaInfo);
            columnInfo.m = columnInfo.a("location", "location", objectSchemaInfo);
            columnInfo.n = columnInfo.a("video", "video", objectSchemaInfo);
            columnInfo.o = columnInfo.a("audio", "audio", objectSchemaInfo);
            columnInfo.p = columnInfo.a("file", "file", objectSchemaInfo);
            columnInfo.q = columnInfo.a("uriInfo", "uriInfo", objectSchemaInfo);
            columnInfo.r = columnInfo.a("id", "id", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(MessageUris.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_MessageUrisRealmProxy.c;
            k4_2 columnInfo = new k4_2(3, true);
            // MessageUris is stored under UriInfo and has three URI columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("UriInfo");
            columnInfo.e = columnInfo.a("fileUri", "fileUri", objectSchemaInfo);
            columnInfo.f = columnInfo.a("contentUri", "contentUri", objectSchemaInfo);
            columnInfo.g = columnInfo.a("localUri", "localUri", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SendMessageStatus.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_SendMessageStatusRealmProxy.c;
            i4_2 columnInfo = new i4_2(4, true);
            // SendMessageStatus is stored under SendMessage and has four time columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SendMessage");
            columnInfo.e = columnInfo.a("messageTime", "messageTime", objectSchemaInfo);
            columnInfo.f = columnInfo.a("arrivedToServerTime", "arrivedToServerTime", objectSchemaInfo);
            columnInfo.g = columnInfo.a("receivedMessageTime", "receivedMessageTime", objectSchemaInfo);
            columnInfo.h = columnInfo.a("seenMessageTime", "seenMessageTime", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TimeRange.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_TimeRangeRealmProxy.c;
            g4_2 columnInfo = new g4_2(2, true);
            // TimeRange is stored under ReceiveMessage. c maps that name back to TimeRange, and i
            // returns it.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ReceiveMessage");
            columnInfo.e = columnInfo.a("serverTime", "serverTime", objectSchemaInfo);
            columnInfo.f = columnInfo.a("arrivedMessageTime", "arrivedMessageTime", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ChatItem.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_ChatItemRealmProxy.c;
            c4_2 columnInfo = new c4_2(4, true);
            // ChatItem's table is MessageAndHeader. Its id is at h, after the links e, f and g,
            // which a and k read as the message, header and DH-parameter columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MessageAndHeader");
            columnInfo.e = columnInfo.a("message", "message", objectSchemaInfo);
            columnInfo.f = columnInfo.a("header", "header", objectSchemaInfo);
            columnInfo.g = columnInfo.a("messageDHParameters", "messageDHParameters", objectSchemaInfo);
            columnInfo.h = columnInfo.a("id", "id", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Message2.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_Message2RealmProxy.c;
            e4_2 columnInfo = new e4_2(15, true);
            // Message2 is stored under the table Message and has fifteen fields, with id last at
            // s.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Message");
            columnInfo.e = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("groupServerId", "groupServerId", objectSchemaInfo);
            columnInfo.g = columnInfo.a("attachment", "attachment", objectSchemaInfo);
            columnInfo.h = columnInfo.a("sendMessage", "sendMessage", objectSchemaInfo);
            columnInfo.i = columnInfo.a("receiveMessage", "receiveMessage", objectSchemaInfo);
            columnInfo.j = columnInfo.a("isFirst", "isFirst", objectSchemaInfo);
            columnInfo.k = columnInfo.a("isResolved", "isResolved", objectSchemaInfo);
            columnInfo.l = columnInfo.a("senderIsMe", "senderIsMe", objectSchemaInfo);
            columnInfo.m = columnInfo.a("messageTime", "messageTime", objectSchemaInfo);
            columnInfo.n = columnInfo.a("messageServerId", "messageServerId", objectSchemaInfo);
            columnInfo.o = columnInfo.a("seenStatus", "seenStatus", objectSchemaInfo);
            columnInfo.p = columnInfo.a("isArrivedToSeen", "isArrivedToSeen", objectSchemaInfo);
            columnInfo.q = columnInfo.a("message", "message", objectSchemaInfo);
            columnInfo.r = columnInfo.a("uniqueId", "uniqueId", objectSchemaInfo);
            columnInfo.s = columnInfo.a("id", "id", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(LastMessage.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_LastMessageRealmProxy.c;
            a4_2 columnInfo = new a4_2(9, true);
            // e, f and g are the message, lastUnReadMessage and customHeader links, which a and k
            // fill after the row exists. h through m are the scalar columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("LastMessage");
            columnInfo.e = columnInfo.a("message", "message", objectSchemaInfo);
            columnInfo.f = columnInfo.a("lastUnReadMessage", "lastUnReadMessage", objectSchemaInfo);
            columnInfo.g = columnInfo.a("customHeader", "customHeader", objectSchemaInfo);
            columnInfo.h = columnInfo.a("unReadMessageCount", "unReadMessageCount", objectSchemaInfo);
            columnInfo.i = columnInfo.a("lastMessageTimeStamp", "lastMessageTimeStamp", objectSchemaInfo);
            columnInfo.j = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            columnInfo.k = columnInfo.a("talkerName", "talkerName", objectSchemaInfo);
            columnInfo.l = columnInfo.a("talkerColor", "talkerColor", objectSchemaInfo);
            columnInfo.m = columnInfo.a("isGroup", "isGroup", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ChatSummary.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_ChatSummaryRealmProxy.c;
            y3_2 columnInfo = new y3_2(4, true);
            // ChatSummary is stored under Header, with id at h.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Header");
            columnInfo.e = columnInfo.a("date", "date", objectSchemaInfo);
            columnInfo.f = columnInfo.a("customHeader", "customHeader", objectSchemaInfo);
            columnInfo.g = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            columnInfo.h = columnInfo.a("id", "id", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ReadReceipt.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_ReadReceiptRealmProxy.c;
            w3_2 columnInfo = new w3_2(3, true);
            // ReadReceipt is stored under the table name Date. Its columns are hashCode, timeStamp
            // and talkerId.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Date");
            columnInfo.e = columnInfo.a("hashCode", "hashCode", objectSchemaInfo);
            columnInfo.f = columnInfo.a("timeStamp", "timeStamp", objectSchemaInfo);
            columnInfo.g = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(CustomHeader.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_CustomHeaderRealmProxy.c;
            u3_2 columnInfo = new u3_2(4, true);
            // CustomHeader keeps its class name as its table name. This column info is the u3_2
            // passed to its copier l and, through it, reaches LastMessage's customHeader link.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CustomHeader");
            columnInfo.e = columnInfo.a("customMessage", "customMessage", objectSchemaInfo);
            columnInfo.f = columnInfo.a("customMessageTime", "customMessageTime", objectSchemaInfo);
            columnInfo.g = columnInfo.a("headerInfo", "headerInfo", objectSchemaInfo);
            columnInfo.h = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TalkerInfo.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_TalkerInfoRealmProxy.c;
            s3_2 columnInfo = new s3_2(2, true);
            // TalkerInfo is stored under ConversationDraft. Its message column holds the String
            // that a writes with a0.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ConversationDraft");
            columnInfo.e = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("message", "message", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(NotificationChannel2.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_group4_NotificationChannel2RealmProxy.c;
            q3_2 columnInfo = new q3_2(3, true);
            // NotificationChannel2 is stored under NotificationChannel and has three columns:
            // mute, soundUri and channelId.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("NotificationChannel");
            columnInfo.e = columnInfo.a("mute", "mute", objectSchemaInfo);
            columnInfo.f = columnInfo.a("soundUri", "soundUri", objectSchemaInfo);
            columnInfo.g = columnInfo.a("channelId", "channelId", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(GroupVersions.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_group4_GroupVersionsRealmProxy.c;
            o3_2 columnInfo = new o3_2(3, true);
            // GroupVersions has three columns, named member, title and image.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GroupVersions");
            columnInfo.e = columnInfo.a("member", "member", objectSchemaInfo);
            columnInfo.f = columnInfo.a("title", "title", objectSchemaInfo);
            columnInfo.g = columnInfo.a("image", "image", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(GroupInfo.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_group4_GroupInfoRealmProxy.d;
            // GroupInfo's schema info is the proxy's static field d, the same field d uses for
            // this class. Twelve fields run from e to p.
            m3_2 columnInfo = new m3_2(12, true);
            // Fields i, j, k and p are the image, memberList, versions and notificationChannel
            // columns. a sets them through the proxy, and k sets them through links or an OsList.
            // The remaining fields are scalars written first.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GroupInfo");
            columnInfo.e = columnInfo.a("groupClientId", "groupClientId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("groupServerId", "groupServerId", objectSchemaInfo);
            columnInfo.g = columnInfo.a("adminId", "adminId", objectSchemaInfo);
            columnInfo.h = columnInfo.a("title", "title", objectSchemaInfo);
            columnInfo.i = columnInfo.a("image", "image", objectSchemaInfo);
            columnInfo.j = columnInfo.a("memberList", "memberList", objectSchemaInfo);
            columnInfo.k = columnInfo.a("versions", "versions", objectSchemaInfo);
            columnInfo.l = columnInfo.a("groupKey", "groupKey", objectSchemaInfo);
            columnInfo.m = columnInfo.a("createdTime", "createdTime", objectSchemaInfo);
            columnInfo.n = columnInfo.a("color", "color", objectSchemaInfo);
            columnInfo.o = columnInfo.a("state", "state", objectSchemaInfo);
            columnInfo.p = columnInfo.a("notificationChannel", "notificationChannel", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(OldMessageKeysRealmModel.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_OldMessageKeysRealmModelRealmProxy.c;
            k3_2 columnInfo = new k3_2(5, true);
            // OldMessageKeysRealmModel is stored under OldMessageKeys and has five columns,
            // matching the five builder and setter calls in a and k.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OldMessageKeys");
            columnInfo.e = columnInfo.a("memberServerId", "memberServerId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("publicKey", "publicKey", objectSchemaInfo);
            columnInfo.g = columnInfo.a("messageKey", "messageKey", objectSchemaInfo);
            columnInfo.h = columnInfo.a("index", "index", objectSchemaInfo);
            columnInfo.i = columnInfo.a("sent", "sent", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(MessageDhParameters.class)) {
            // The schema info comes from the static field m of this proxy, which d also uses. This
            // class has ten fields, with id at e.
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_MessageDhParametersRealmProxy.m;
            i3_2 columnInfo = new i3_2(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MessageDHParameters");
            columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("iv", "iv", objectSchemaInfo);
            columnInfo.g = columnInfo.a("publicKey", "publicKey", objectSchemaInfo);
            columnInfo.h = columnInfo.a("prevPublicKey", "prevPublicKey", objectSchemaInfo);
            columnInfo.i = columnInfo.a("index", "index", objectSchemaInfo);
            columnInfo.j = columnInfo.a("prevLength", "prevLength", objectSchemaInfo);
            columnInfo.k = columnInfo.a("AD", "AD", objectSchemaInfo);
            columnInfo.l = columnInfo.a("memberServerId", "memberServerId", objectSchemaInfo);
            columnInfo.m = columnInfo.a("friendVersion", "friendVersion", objectSchemaInfo);
            columnInfo.n = columnInfo.a("ratchetIndex", "ratchetIndex", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(InitialKeysRealmModel.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_InitialKeysRealmModelRealmProxy.c;
            g3_2 columnInfo = new g3_2(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("InitialKeys");
            columnInfo.e = columnInfo.a("rsaPub", "rsaPub", objectSchemaInfo);
            columnInfo.f = columnInfo.a("rsaPriv", "rsaPriv", objectSchemaInfo);
            columnInfo.g = columnInfo.a("dhPriv", "dhPriv", objectSchemaInfo);
            columnInfo.h = columnInfo.a("dhPub", "dhPub", objectSchemaInfo);
            // This column is registered as signeture, while a and k read its value through
            // getSignature. The string is the name looked up in the object schema, so any other
            // spelling looks up a different name.
            columnInfo.i = columnInfo.a("signeture", "signeture", objectSchemaInfo);
            columnInfo.j = columnInfo.a("igot", "igot", objectSchemaInfo);
            columnInfo.k = columnInfo.a("pubKeyVersion", "pubKeyVersion", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ChatStatusRealmModel.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_ChatStatusRealmModelRealmProxy.c;
            e3_2 columnInfo = new e3_2(2, true);
            // ChatStatusRealmModel is stored under DHPopup. Its two columns are memberServerId and
            // ephemeral.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DHPopup");
            columnInfo.e = columnInfo.a("memberServerId", "memberServerId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("ephemeral", "ephemeral", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(DhParametersRealmModel.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_DhParametersRealmModelRealmProxy.c;
            c3_2 columnInfo = new c3_2(6, true);
            // DhParametersRealmModel keeps its table name, DHParametersRealmModel, in a different
            // letter case from the Java class name. c compares case-sensitively.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DHParametersRealmModel");
            columnInfo.e = columnInfo.a("memberServerId", "memberServerId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("publicKey", "publicKey", objectSchemaInfo);
            columnInfo.g = columnInfo.a("prevPublicKey", "prevPublicKey", objectSchemaInfo);
            columnInfo.h = columnInfo.a("index", "index", objectSchemaInfo);
            columnInfo.i = columnInfo.a("prevLength", "prevLength", objectSchemaInfo);
            columnInfo.j = columnInfo.a("first", "first", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ChainsRealmModel.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_ChainsRealmModelRealmProxy.c;
            // Twenty fields, e through x. k writes them as one string, eight byte arrays, six
            // numbers and five booleans.
            a3_2 columnInfo = new a3_2(20, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Chains");
            columnInfo.e = columnInfo.a("memberServerId", "memberServerId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("rootChainKey", "rootChainKey", objectSchemaInfo);
            columnInfo.g = columnInfo.a("sendingChainKey", "sendingChainKey", objectSchemaInfo);
            columnInfo.h = columnInfo.a("receivingChainKey", "receivingChainKey", objectSchemaInfo);
            columnInfo.i = columnInfo.a("sendingPublicKey", "sendingPublicKey", objectSchemaInfo);
            columnInfo.j = columnInfo.a("sendingPrivateKey", "sendingPrivateKey", objectSchemaInfo);
            columnInfo.k = columnInfo.a("receivingPublicKey", "receivingPublicKey", objectSchemaInfo);
            columnInfo.l = columnInfo.a("friendRsaPubKey", "friendRsaPubKey", objectSchemaInfo);
            columnInfo.m = columnInfo.a("prevPublicKey", "prevPublicKey", objectSchemaInfo);
            columnInfo.n = columnInfo.a("sendingChainLength", "sendingChainLength", objectSchemaInfo);
            columnInfo.o = columnInfo.a("receivingChainLength", "receivingChainLength", objectSchemaInfo);
            columnInfo.p = columnInfo.a("prevSendingLength", "prevSendingLength", objectSchemaInfo);
            columnInfo.q = columnInfo.a("friendVersion", "friendVersion", objectSchemaInfo);
            columnInfo.r = columnInfo.a("isReady", "isReady", objectSchemaInfo);
            columnInfo.s = columnInfo.a("isFirst", "isFirst", objectSchemaInfo);
            columnInfo.t = columnInfo.a("support", "support", objectSchemaInfo);
            columnInfo.u = columnInfo.a("old", "old", objectSchemaInfo);
            columnInfo.v = columnInfo.a("priority", "priority", objectSchemaInfo);
            columnInfo.w = columnInfo.a("ratchetIndex", "ratchetIndex", objectSchemaInfo);
            columnInfo.x = columnInfo.a("friendRatchetIndex", "friendRatchetIndex", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SettingsRecord.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model_SettingsRecordRealmProxy.c;
            w2_2 columnInfo = new w2_2(1, true);
            // SettingsRecord is stored under CallCount, and its one column is unSeenCallCount.
            columnInfo.e = columnInfo.a("unSeenCallCount", "unSeenCallCount", schemaInfo.a("CallCount"));
            return columnInfo;
        }
        if (clazz.equals(CachedRecord.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_model_CachedRecordRealmProxy.c;
            y2_2 columnInfo = new y2_2(9, true);
            // j is the id column that k searches before creating a CachedRecord row. e is the user
            // link that ChatUser's column info refers back to under the name calls.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Call");
            columnInfo.e = columnInfo.a("user", "user", objectSchemaInfo);
            columnInfo.f = columnInfo.a("durationTime", "durationTime", objectSchemaInfo);
            columnInfo.g = columnInfo.a("callTime", "callTime", objectSchemaInfo);
            columnInfo.h = columnInfo.a("callType", "callType", objectSchemaInfo);
            columnInfo.i = columnInfo.a("callState", "callState", objectSchemaInfo);
            columnInfo.j = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.k = columnInfo.a("callServerId", "callServerId", objectSchemaInfo);
            columnInfo.l = columnInfo.a("isSendFinishToCall", "isSendFinishToCall", objectSchemaInfo);
            columnInfo.m = columnInfo.a("isCallFinished", "isCallFinished", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ChatUser.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_ChatUserRealmProxy.p;
            // The schema info comes from the static field p of this proxy, which d also uses. This
            // class has eleven regular fields, e through o, plus the calls entry added below,
            // which also reads CachedRecord's Call table from schemaInfo.
            u2_2 columnInfo = new u2_2(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("User");
            columnInfo.e = columnInfo.a("phoneNumber", "phoneNumber", objectSchemaInfo);
            columnInfo.f = columnInfo.a("phoneNumberDisplay", "phoneNumberDisplay", objectSchemaInfo);
            columnInfo.g = columnInfo.a("displayNameIndex", "displayNameIndex", objectSchemaInfo);
            columnInfo.h = columnInfo.a("displayName", "displayName", objectSchemaInfo);
            columnInfo.i = columnInfo.a("displayNameLowerCase", "displayNameLowerCase", objectSchemaInfo);
            columnInfo.j = columnInfo.a("markedDisplayName", "markedDisplayName", objectSchemaInfo);
            columnInfo.k = columnInfo.a("member", "member", objectSchemaInfo);
            columnInfo.l = columnInfo.a("isDeletedMember", "isDeletedMember", objectSchemaInfo);
            columnInfo.m = columnInfo.a("availableUser", "availableUser", objectSchemaInfo);
            columnInfo.n = columnInfo.a("isThereDef", "isThereDef", objectSchemaInfo);
            columnInfo.o = columnInfo.a("color", "color", objectSchemaInfo);
            // "calls" is the backlink from Call.user
            long userLinkColumn = schemaInfo.a("Call").b("user").b();
            // The calls entry is put straight into columnInfo.a with type LINKING_OBJECTS and
            // source table Call, the name i returns for CachedRecord. Unlike the other fields, it
            // is not obtained through columnInfo.a.
            columnInfo.a.put("calls", new io.realm.internal.b_2(userLinkColumn, RealmFieldType.LINKING_OBJECTS, "Call"));
            return columnInfo;
        }
        if (clazz.equals(PhoneContact.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_PhoneContactRealmProxy.c;
            s2_2 columnInfo = new s2_2(3, true);
            // PhoneContact is stored under Status, with id at e, followed by the status text and
            // its timestamp.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Status");
            columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("status", "status", objectSchemaInfo);
            columnInfo.g = columnInfo.a("statusTimestamp", "statusTimestamp", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ContactProfile.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_ContactProfileRealmProxy.c;
            q2_2 columnInfo = new q2_2(6, true);
            // ContactProfile is stored under SelfMember. Its fields i and j are the status and
            // profileImage links, which k resolves through the PhoneContact and UserProfile
            // helpers.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SelfMember");
            columnInfo.e = columnInfo.a("nickName", "nickName", objectSchemaInfo);
            columnInfo.f = columnInfo.a("token", "token", objectSchemaInfo);
            columnInfo.g = columnInfo.a("memberServerId", "memberServerId", objectSchemaInfo);
            columnInfo.h = columnInfo.a("isMyAccountDeletedStatus", "isMyAccountDeletedStatus", objectSchemaInfo);
            columnInfo.i = columnInfo.a("status", "status", objectSchemaInfo);
            columnInfo.j = columnInfo.a("profileImage", "profileImage", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(IdentityRecord.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_IdentityRecordRealmProxy.c;
            o2_2 columnInfo = new o2_2(1, true);
            // IdentityRecord has a single registrationId column in the PushNotification table.
            columnInfo.e = columnInfo.a("registrationId", "registrationId", schemaInfo.a("PushNotification"));
            return columnInfo;
        }
        if (clazz.equals(UserProfile.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_UserProfileRealmProxy.c;
            m2_2 columnInfo = new m2_2(6, true);
            // UserProfile is stored under ProfileImage, with id at e and the talkerId at j.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ProfileImage");
            columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("bigImagePath", "bigImagePath", objectSchemaInfo);
            columnInfo.g = columnInfo.a("thumbByteArray", "thumbByteArray", objectSchemaInfo);
            columnInfo.h = columnInfo.a("thumbnailImagePath", "thumbnailImagePath", objectSchemaInfo);
            columnInfo.i = columnInfo.a("profileImageTimestamp", "profileImageTimestamp", objectSchemaInfo);
            columnInfo.j = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(DisplayNameHolder.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_DisplayNameHolderRealmProxy.c;
            k2_2 columnInfo = new k2_2(1, true);
            // DisplayNameHolder has one column, shaContacts.
            columnInfo.e = columnInfo.a("shaContacts", "shaContacts", schemaInfo.a("PhoneBookConverted2Sha"));
            return columnInfo;
        }
        if (clazz.equals(DeviceRecord.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_DeviceRecordRealmProxy.c;
            i2_2 columnInfo = new i2_2(4, true);
            // DeviceRecord is stored under Notification and has four fields, with id last at h.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Notification");
            columnInfo.e = columnInfo.a("type", "type", objectSchemaInfo);
            columnInfo.f = columnInfo.a("notificationTime", "notificationTime", objectSchemaInfo);
            columnInfo.g = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            columnInfo.h = columnInfo.a("id", "id", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ContactRecord.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_ContactRecordRealmProxy.c;
            g2_2 columnInfo = new g2_2(4, true);
            // ContactRecord has four columns: methodName, params, talkerId and methodId.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MeteorPending");
            columnInfo.e = columnInfo.a("methodName", "methodName", objectSchemaInfo);
            columnInfo.f = columnInfo.a("params", "params", objectSchemaInfo);
            columnInfo.g = columnInfo.a("talkerId", "talkerId", objectSchemaInfo);
            columnInfo.h = columnInfo.a("methodId", "methodId", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(MembersHash.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_MembersHashRealmProxy.c;
            e2_2 columnInfo = new e2_2(1, true);
            // MembersHash has one column, shaMembers. c keeps its table name distinct from the
            // Member table used by GroupRecord.
            columnInfo.e = columnInfo.a("shaMembers", "shaMembers", schemaInfo.a("MembersConvertedToSha"));
            return columnInfo;
        }
        if (clazz.equals(GroupRecord.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_GroupRecordRealmProxy.c;
            c2_2 columnInfo = new c2_2(5, true);
            // GroupRecord is stored under Member and has five columns, ending with the isForeign
            // flag.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Member");
            columnInfo.e = columnInfo.a("memberServerId", "memberServerId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("status", "status", objectSchemaInfo);
            columnInfo.g = columnInfo.a("profileImage", "profileImage", objectSchemaInfo);
            columnInfo.h = columnInfo.a("lastSeen", "lastSeen", objectSchemaInfo);
            columnInfo.i = columnInfo.a("isForeign", "isForeign", objectSchemaInfo);
            return columnInfo;
        }
        // As in a, a class outside the list ends in the throw of whatever RealmProxyMediator.e
        // returns.
        if (!clazz.equals(SyncState.class)) {
            throw RealmProxyMediator.e(clazz);
        }
        OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_SyncStateRealmProxy.c;
        // SyncState is stored under LastSeen. Its three columns are id, lastSeenTimeStamp and
        // isApplicationUsed.
        a2_2 columnInfo = new a2_2(3, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("LastSeen");
        columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
        columnInfo.f = columnInfo.a("lastSeenTimeStamp", "lastSeenTimeStamp", objectSchemaInfo);
        columnInfo.g = columnInfo.a("isApplicationUsed", "isApplicationUsed", objectSchemaInfo);
        return columnInfo;
    }

    /**
     * The inverse of i: returns the model class stored under a table name. Matching uses exact
     * String.equals, so case and spacing must match. For example, Header gives ChatSummary and
     * Message gives Message2, while header or a name with a trailing space reaches the
     * RealmException.
     */
    @Override
    public final Class c(String className) {
        // null and the empty string are both rejected with a NullPointerException carrying the
        // same text as b's null-class check.
        if (className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (className.equals("Share")) {
            return ContactIndex.class;
        }
        // RSA maps to BinaryRecord, the class whose byte-array columns privateKey and publicKey b
        // registers under that table.
        if (className.equals("RSA")) {
            return BinaryRecord.class;
        }
        if (className.equals("Video")) {
            return VideoAttachment.class;
        }
        if (className.equals("Location")) {
            return LocationAttachment.class;
        }
        if (className.equals("Image")) {
            return ImageAttachment.class;
        }
        // FileStorage and File are different names: the first gives TextAttachment and the second
        // FileAttachment.
        if (className.equals("FileStorage")) {
            return TextAttachment.class;
        }
        if (className.equals("File")) {
            return FileAttachment.class;
        }
        if (className.equals("Audio")) {
            return AudioAttachment.class;
        }
        if (className.equals("AttachmentPhone")) {
            return PhoneNumber.class;
        }
        if (className.equals("AttachmentContact")) {
            return ContactAttachment.class;
        }
        if (className.equals("Attachment")) {
            return Attachment.class;
        }
        if (className.equals("UriInfo")) {
            return MessageUris.class;
        }
        if (className.equals("SendMessage")) {
            return SendMessageStatus.class;
        }
        if (className.equals("ReceiveMessage")) {
            return TimeRange.class;
        }
        if (className.equals("MessageAndHeader")) {
            return ChatItem.class;
        }
        // equals compares whole strings, so this test never matches LastMessage, which is handled
        // separately below and maps to its own class.
        if (className.equals("Message")) {
            return Message2.class;
        }
        if (className.equals("LastMessage")) {
            return LastMessage.class;
        }
        if (className.equals("Header")) {
            return ChatSummary.class;
        }
        // Date maps to ReadReceipt and ReceiveMessage to TimeRange. These are table names, not
        // Java class names.
        if (className.equals("Date")) {
            return ReadReceipt.class;
        }
        if (className.equals("CustomHeader")) {
            return CustomHeader.class;
        }
        if (className.equals("ConversationDraft")) {
            return TalkerInfo.class;
        }
        if (className.equals("NotificationChannel")) {
            return NotificationChannel2.class;
        }
        if (className.equals("GroupVersions")) {
            return GroupVersions.class;
        }
        if (className.equals("GroupInfo")) {
            return GroupInfo.class;
        }
        if (className.equals("OldMessageKeys")) {
            return OldMessageKeysRealmModel.class;
        }
        if (className.equals("MessageDHParameters")) {
            return MessageDhParameters.class;
        }
        if (className.equals("InitialKeys")) {
            return InitialKeysRealmModel.class;
        }
        if (className.equals("DHPopup")) {
            return ChatStatusRealmModel.class;
        }
        if (className.equals("DHParametersRealmModel")) {
            return DhParametersRealmModel.class;
        }
        if (className.equals("Chains")) {
            return ChainsRealmModel.class;
        }
        if (className.equals("CallCount")) {
            return SettingsRecord.class;
        }
        // Call maps to CachedRecord, whose user column is the source of the calls entry in
        // ChatUser's column info.
        if (className.equals("Call")) {
            return CachedRecord.class;
        }
        // User maps to ChatUser. Note that Member is a different table, belonging to GroupRecord.
        if (className.equals("User")) {
            return ChatUser.class;
        }
        if (className.equals("Status")) {
            return PhoneContact.class;
        }
        if (className.equals("SelfMember")) {
            return ContactProfile.class;
        }
        if (className.equals("PushNotification")) {
            return IdentityRecord.class;
        }
        if (className.equals("ProfileImage")) {
            return UserProfile.class;
        }
        if (className.equals("PhoneBookConverted2Sha")) {
            return DisplayNameHolder.class;
        }
        if (className.equals("Notification")) {
            return DeviceRecord.class;
        }
        if (className.equals("MeteorPending")) {
            return ContactRecord.class;
        }
        if (className.equals("MembersConvertedToSha")) {
            return MembersHash.class;
        }
        // Member gives GroupRecord. MembersConvertedToSha is a different name, handled earlier,
        // and maps to MembersHash.
        if (className.equals("Member")) {
            return GroupRecord.class;
        }
        // An unknown name, for example Foo, produces the message 'Foo' is not part of the schema
        // for this Realm.
        if (!className.equals("LastSeen")) {
            throw new RealmException(String.format("'%s' is not part of the schema for this Realm.", className));
        }
        return SyncState.class;
    }

    /**
     * Builds a new HashMap on every call, pairing each model class with the schema info held in a
     * static field of its proxy. A caller can change the returned map without affecting later
     * calls.
     */
    @Override
    public final HashMap d() {
        // Like the static class set, a capacity of 43 becomes a 64-slot table with a threshold of
        // 48, so the 43 puts never rehash.
        HashMap schemaInfos = new HashMap<>(43);
        schemaInfos.put(ContactIndex.class, share_ContactIndexRealmProxy.c);
        schemaInfos.put(BinaryRecord.class, app_storage_BinaryRecordRealmProxy.c);
        schemaInfos.put(VideoAttachment.class, attachment_model_VideoAttachmentRealmProxy.c);
        schemaInfos.put(LocationAttachment.class, attachment_model_LocationAttachmentRealmProxy.c);
        schemaInfos.put(ImageAttachment.class, attachment_model_ImageAttachmentRealmProxy.c);
        schemaInfos.put(TextAttachment.class, attachment_model_TextAttachmentRealmProxy.c);
        schemaInfos.put(FileAttachment.class, attachment_model_FileAttachmentRealmProxy.c);
        schemaInfos.put(AudioAttachment.class, attachment_model_AudioAttachmentRealmProxy.c);
        schemaInfos.put(PhoneNumber.class, attachment_model_PhoneNumberRealmProxy.c);
        // ContactAttachment's schema info is the proxy's field d, GroupInfo's is d,
        // MessageDhParameters' is m and ChatUser's is p. These are the same fields b reads for
        // those classes.
        schemaInfos.put(ContactAttachment.class, attachment_model_ContactAttachmentRealmProxy.d);
        schemaInfos.put(Attachment.class, attachment_model_AttachmentRealmProxy.c);
        schemaInfos.put(MessageUris.class, app_model2_MessageUrisRealmProxy.c);
        schemaInfos.put(SendMessageStatus.class, app_model2_SendMessageStatusRealmProxy.c);
        schemaInfos.put(TimeRange.class, app_model2_TimeRangeRealmProxy.c);
        schemaInfos.put(ChatItem.class, app_model2_ChatItemRealmProxy.c);
        schemaInfos.put(Message2.class, app_model2_Message2RealmProxy.c);
        schemaInfos.put(LastMessage.class, app_model2_LastMessageRealmProxy.c);
        schemaInfos.put(ChatSummary.class, app_model2_ChatSummaryRealmProxy.c);
        schemaInfos.put(ReadReceipt.class, app_model2_ReadReceiptRealmProxy.c);
        schemaInfos.put(CustomHeader.class, app_model2_CustomHeaderRealmProxy.c);
        schemaInfos.put(TalkerInfo.class, app_model2_TalkerInfoRealmProxy.c);
        schemaInfos.put(NotificationChannel2.class, app_group4_NotificationChannel2RealmProxy.c);
        schemaInfos.put(GroupVersions.class, app_group4_GroupVersionsRealmProxy.c);
        schemaInfos.put(GroupInfo.class, app_group4_GroupInfoRealmProxy.d);
        schemaInfos.put(OldMessageKeysRealmModel.class, ratchet_OldMessageKeysRealmModelRealmProxy.c);
        schemaInfos.put(MessageDhParameters.class, ratchet_MessageDhParametersRealmProxy.m);
        schemaInfos.put(InitialKeysRealmModel.class, ratchet_InitialKeysRealmModelRealmProxy.c);
        schemaInfos.put(ChatStatusRealmModel.class, ratchet_ChatStatusRealmModelRealmProxy.c);
        schemaInfos.put(DhParametersRealmModel.class, ratchet_DhParametersRealmModelRealmProxy.c);
        schemaInfos.put(ChainsRealmModel.class, ratchet_ChainsRealmModelRealmProxy.c);
        schemaInfos.put(SettingsRecord.class, app_model_SettingsRecordRealmProxy.c);
        schemaInfos.put(CachedRecord.class, app_model_CachedRecordRealmProxy.c);
        schemaInfos.put(ChatUser.class, app_chat_model_ChatUserRealmProxy.p);
        schemaInfos.put(PhoneContact.class, app_chat_model_PhoneContactRealmProxy.c);
        schemaInfos.put(ContactProfile.class, app_chat_model_ContactProfileRealmProxy.c);
        schemaInfos.put(IdentityRecord.class, app_chat_model_IdentityRecordRealmProxy.c);
        schemaInfos.put(UserProfile.class, app_chat_model_UserProfileRealmProxy.c);
        schemaInfos.put(DisplayNameHolder.class, app_chat_model_DisplayNameHolderRealmProxy.c);
        schemaInfos.put(DeviceRecord.class, app_chat_model_DeviceRecordRealmProxy.c);
        schemaInfos.put(ContactRecord.class, app_chat_model_ContactRecordRealmProxy.c);
        schemaInfos.put(MembersHash.class, app_chat_model_MembersHashRealmProxy.c);
        schemaInfos.put(GroupRecord.class, app_chat_model_GroupRecordRealmProxy.c);
        schemaInfos.put(SyncState.class, app_chat_model_SyncStateRealmProxy.c);
        return schemaInfos;
    }

    /**
     * Returns the shared unmodifiable set built in the static block. Every call returns the same
     * instance.
     */
    @Override
    public final Set f() {
        return MODEL_CLASSES;
    }

    /**
     * Returns the table name for a model class, the string b uses to find its schema info and c
     * maps back. A null clazz throws NullPointerException at the first equals call, since there is
     * no null check before it.
     */
    @Override
    public final String i(Class clazz) {
        if (clazz.equals(ContactIndex.class)) {
            return "Share";
        }
        if (clazz.equals(BinaryRecord.class)) {
            return "RSA";
        }
        if (clazz.equals(VideoAttachment.class)) {
            return "Video";
        }
        if (clazz.equals(LocationAttachment.class)) {
            return "Location";
        }
        if (clazz.equals(ImageAttachment.class)) {
            return "Image";
        }
        // TextAttachment is stored under FileStorage, the one name that c resolves to it.
        if (clazz.equals(TextAttachment.class)) {
            return "FileStorage";
        }
        if (clazz.equals(FileAttachment.class)) {
            return "File";
        }
        if (clazz.equals(AudioAttachment.class)) {
            return "Audio";
        }
        if (clazz.equals(PhoneNumber.class)) {
            return "AttachmentPhone";
        }
        if (clazz.equals(ContactAttachment.class)) {
            return "AttachmentContact";
        }
        if (clazz.equals(Attachment.class)) {
            return "Attachment";
        }
        if (clazz.equals(MessageUris.class)) {
            return "UriInfo";
        }
        if (clazz.equals(SendMessageStatus.class)) {
            return "SendMessage";
        }
        if (clazz.equals(TimeRange.class)) {
            return "ReceiveMessage";
        }
        if (clazz.equals(ChatItem.class)) {
            return "MessageAndHeader";
        }
        if (clazz.equals(Message2.class)) {
            return "Message";
        }
        if (clazz.equals(LastMessage.class)) {
            return "LastMessage";
        }
        if (clazz.equals(ChatSummary.class)) {
            return "Header";
        }
        if (clazz.equals(ReadReceipt.class)) {
            return "Date";
        }
        if (clazz.equals(CustomHeader.class)) {
            return "CustomHeader";
        }
        if (clazz.equals(TalkerInfo.class)) {
            return "ConversationDraft";
        }
        if (clazz.equals(NotificationChannel2.class)) {
            return "NotificationChannel";
        }
        if (clazz.equals(GroupVersions.class)) {
            return "GroupVersions";
        }
        if (clazz.equals(GroupInfo.class)) {
            return "GroupInfo";
        }
        if (clazz.equals(OldMessageKeysRealmModel.class)) {
            return "OldMessageKeys";
        }
        if (clazz.equals(MessageDhParameters.class)) {
            return "MessageDHParameters";
        }
        if (clazz.equals(InitialKeysRealmModel.class)) {
            return "InitialKeys";
        }
        if (clazz.equals(ChatStatusRealmModel.class)) {
            return "DHPopup";
        }
        if (clazz.equals(DhParametersRealmModel.class)) {
            return "DHParametersRealmModel";
        }
        if (clazz.equals(ChainsRealmModel.class)) {
            return "Chains";
        }
        if (clazz.equals(SettingsRecord.class)) {
            // SettingsRecord maps to CallCount, while CachedRecord just below maps to Call. The
            // two tables are distinct.
            return "CallCount";
        }
        if (clazz.equals(CachedRecord.class)) {
            // Call is also the source table named in the calls entry of ChatUser's column info in
            // b.
            return "Call";
        }
        if (clazz.equals(ChatUser.class)) {
            return "User";
        }
        if (clazz.equals(PhoneContact.class)) {
            return "Status";
        }
        if (clazz.equals(ContactProfile.class)) {
            return "SelfMember";
        }
        if (clazz.equals(IdentityRecord.class)) {
            return "PushNotification";
        }
        if (clazz.equals(UserProfile.class)) {
            return "ProfileImage";
        }
        if (clazz.equals(DisplayNameHolder.class)) {
            return "PhoneBookConverted2Sha";
        }
        if (clazz.equals(DeviceRecord.class)) {
            return "Notification";
        }
        if (clazz.equals(ContactRecord.class)) {
            return "MeteorPending";
        }
        if (clazz.equals(MembersHash.class)) {
            return "MembersConvertedToSha";
        }
        if (clazz.equals(GroupRecord.class)) {
            return "Member";
        }
        // A class outside the list throws whatever RealmProxyMediator.e returns, so no table name
        // is ever returned for it.
        if (!clazz.equals(SyncState.class)) {
            throw RealmProxyMediator.e(clazz);
        }
        return "LastSeen";
    }

    /**
     * Returns true for the fifteen classes listed. isAssignableFrom also accepts subclasses, so a
     * proxy of a listed class yields true, and an unlisted class yields false instead of throwing.
     * ContactIndex, ChatItem and CachedRecord, the only classes whose inline branches in a or k
     * search an id column, are all in the list.
     */
    @Override
    public final boolean j(Class clazz) {
        // Besides those three, each listed class is handed the update flag in a. The reverse does
        // not hold: ChatUser, Attachment and ContactAttachment get the flag but are absent here.
        return ContactIndex.class.isAssignableFrom(clazz) || VideoAttachment.class.isAssignableFrom(clazz) || LocationAttachment.class.isAssignableFrom(clazz)
                || ImageAttachment.class.isAssignableFrom(clazz) || AudioAttachment.class.isAssignableFrom(clazz)
                || ChatItem.class.isAssignableFrom(clazz) || Message2.class.isAssignableFrom(clazz)
                || ChatSummary.class.isAssignableFrom(clazz) || CachedRecord.class.isAssignableFrom(clazz)
                || PhoneContact.class.isAssignableFrom(clazz) || UserProfile.class.isAssignableFrom(clazz)
                || DeviceRecord.class.isAssignableFrom(clazz) || ContactRecord.class.isAssignableFrom(clazz)
                || GroupRecord.class.isAssignableFrom(clazz) || SyncState.class.isAssignableFrom(clazz);
    }

    /**
     * Inserts one object, and recursively the objects it links to, straight into the native
     * tables, and returns the row key. Unlike a, it creates no proxies. cache maps each source
     * object to its row key as a Long, and link columns are set to those keys with
     * Table.nativeSetLink. Null String and byte[] values are skipped, while numbers and booleans
     * are always written.
     */
    @Override
    public final long k(Realm realm, RealmObject object, HashMap cache) {
        Class clazz;
        // Same class resolution as a: a proxy resolves to the model class it extends. A null
        // object throws NullPointerException at getClass.
        if (object instanceof RealmObjectProxy) {
            clazz = object.getClass().getSuperclass();
        } else {
            clazz = object.getClass();
        }
        if (clazz.equals(ContactIndex.class)) {
            ContactIndex model = (ContactIndex) object;
            OsObjectSchemaInfo expectedSchemaInfo = share_ContactIndexRealmProxy.c;
            // A proxy whose proxy.a().c.c.c equals realm.c.c is not inserted again, and its
            // existing key from proxy.a().b is returned. Unlike a, there is no comparison of the b
            // values here and no cache entry is made.
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(ContactIndex.class);
            long tablePtr = table.a;
            g5_2 columnInfo = (g5_2) realm.A.d(ContactIndex.class);
            long primaryKeyColumn = columnInfo.e;
            // The id is searched before any row is created. Table.H is called when the id is
            // already present, and the throw after it ends the method, so only an id absent from
            // the table reaches row creation.
            Integer primaryKey = model.getId();
            long rowIndex;
            if (primaryKey != null) {
                rowIndex = Table.nativeFindFirstInt(tablePtr, primaryKeyColumn, model.getId());
            } else {
                rowIndex = -1L;
            }
            // Example: with id 5 already in the id column, the method stops here without creating
            // a row. With id 6 absent, the search gives -1 and a row keyed 6 is created.
            if (rowIndex != -1L) {
                Table.H(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, model.getId());
            // The key is cached as a boxed Long before any other column is set, so lookups of this
            // object in the shared cache during later nested inserts return this key.
            cache.put(model, rowKey);
            String indexedName = model.getIndexedName();
            // Null strings are skipped rather than written, so the column keeps whatever value the
            // freshly created row holds.
            if (indexedName != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, indexedName, false);
            }
            String talkerId = model.getTalkerId();
            if (talkerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, talkerId, false);
            }
            // talkerColor is written unconditionally, because a primitive getter has no null case.
            Table.nativeSetLong(tablePtr, columnInfo.h, rowKey, model.getTalkerColor(), false);
            return rowKey;
        }
        // BinaryRecord rows are created with createRow and no key search, so each insert of a new
        // source object adds a row, even when its bytes equal an earlier row's.
        if (clazz.equals(BinaryRecord.class)) {
            BinaryRecord model = (BinaryRecord) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_storage_BinaryRecordRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(BinaryRecord.class);
            long tablePtr = table.a;
            e5_2 columnInfo = (e5_2) realm.A.d(BinaryRecord.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            byte[] privateKey = model.getPrivateKey();
            if (privateKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.e, rowKey, privateKey, false);
            }
            byte[] publicKey = model.getPublicKey();
            if (publicKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.f, rowKey, publicKey, false);
            }
            return rowKey;
        }
        // Delegated classes are inserted by their proxy's own static helper, which takes realm,
        // object and cache and returns the row key.
        if (clazz.equals(VideoAttachment.class)) {
            return attachment_model_VideoAttachmentRealmProxy.v(realm, (VideoAttachment) object, cache);
        }
        if (clazz.equals(LocationAttachment.class)) {
            return attachment_model_LocationAttachmentRealmProxy.r(realm, (LocationAttachment) object, cache);
        }
        if (clazz.equals(ImageAttachment.class)) {
            return attachment_model_ImageAttachmentRealmProxy.p(realm, (ImageAttachment) object, cache);
        }
        if (clazz.equals(TextAttachment.class)) {
            // Inline insert of the single path column. A null path leaves the new row's column as
            // created.
            TextAttachment model = (TextAttachment) object;
            OsObjectSchemaInfo expectedSchemaInfo = attachment_model_TextAttachmentRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(TextAttachment.class);
            long tablePtr = table.a;
            w4_2 columnInfo = (w4_2) realm.A.d(TextAttachment.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            String path = model.getPath();
            if (path != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, path, false);
            }
            return rowKey;
        }
        if (clazz.equals(FileAttachment.class)) {
            return attachment_model_FileAttachmentRealmProxy.q(realm, (FileAttachment) object, cache);
        }
        if (clazz.equals(AudioAttachment.class)) {
            return attachment_model_AudioAttachmentRealmProxy.j(realm, (AudioAttachment) object, cache);
        }
        if (clazz.equals(PhoneNumber.class)) {
            return attachment_model_PhoneNumberRealmProxy.l(realm, (PhoneNumber) object, cache);
        }
        if (clazz.equals(ContactAttachment.class)) {
            return attachment_model_ContactAttachmentRealmProxy.l(realm, (ContactAttachment) object, cache);
        }
        if (clazz.equals(Attachment.class)) {
            return attachment_model_AttachmentRealmProxy.K(realm, (Attachment) object, cache);
        }
        if (clazz.equals(MessageUris.class)) {
            return app_model2_MessageUrisRealmProxy.t(realm, (MessageUris) object, cache);
        }
        if (clazz.equals(SendMessageStatus.class)) {
            return app_model2_SendMessageStatusRealmProxy.o(realm, (SendMessageStatus) object, cache);
        }
        if (clazz.equals(TimeRange.class)) {
            return app_model2_TimeRangeRealmProxy.k(realm, (TimeRange) object, cache);
        }
        // ChatItem is the second class with a key search. Its id column, h in b, must be absent
        // from the table before createRowWithPrimaryKey runs.
        if (clazz.equals(ChatItem.class)) {
            ChatItem model = (ChatItem) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_ChatItemRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(ChatItem.class);
            long tablePtr = table.a;
            c4_2 columnInfo = (c4_2) realm.A.d(ChatItem.class);
            long primaryKeyColumn = columnInfo.h;
            Integer primaryKey = model.getId();
            long rowIndex;
            if (primaryKey != null) {
                rowIndex = Table.nativeFindFirstInt(tablePtr, primaryKeyColumn, model.getId());
            } else {
                rowIndex = -1L;
            }
            if (rowIndex != -1L) {
                Table.H(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, model.getId());
            // The key is cached before the three links are resolved, so lookups of this ChatItem
            // in the shared cache made during those nested inserts return it.
            cache.put(model, rowKey);
            Message2 message = model.getMessage();
            if (message != null) {
                // Each link resolves through the cache first and otherwise inserts its target
                // through that class's helper, which returns the target's row key. Only non-null
                // links are written.
                Long cachedKey = (Long) cache.get(message);
                Long linkKey = cachedKey == null ? Long.valueOf(app_model2_Message2RealmProxy.M(realm, message, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.e, rowKey, linkKey, false);
            }
            ChatSummary header = model.getHeader();
            if (header != null) {
                Long cachedKey = (Long) cache.get(header);
                Long linkKey = cachedKey == null ? Long.valueOf(app_model2_ChatSummaryRealmProxy.n(realm, header, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.f, rowKey, linkKey, false);
            }
            MessageDhParameters dhParameters = model.getMessageDhParameters();
            if (dhParameters != null) {
                Long cachedKey = (Long) cache.get(dhParameters);
                Long linkKey = cachedKey == null ? Long.valueOf(ratchet_MessageDhParametersRealmProxy.q(realm, dhParameters, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.g, rowKey, linkKey, false);
            }
            return rowKey;
        }
        if (clazz.equals(Message2.class)) {
            return app_model2_Message2RealmProxy.M(realm, (Message2) object, cache);
        }
        // LastMessage rows have no key search. Its three links are resolved the same way as
        // ChatItem's before the scalar columns are written.
        if (clazz.equals(LastMessage.class)) {
            LastMessage model = (LastMessage) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_LastMessageRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(LastMessage.class);
            long tablePtr = table.a;
            a4_2 columnInfo = (a4_2) realm.A.d(LastMessage.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            Message2 message = model.getMessage();
            if (message != null) {
                Long cachedKey = (Long) cache.get(message);
                Long linkKey = cachedKey == null ? Long.valueOf(app_model2_Message2RealmProxy.M(realm, message, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.e, rowKey, linkKey, false);
            }
            Message2 lastUnReadMessage = model.getLastUnReadMessage();
            if (lastUnReadMessage != null) {
                Long cachedKey = (Long) cache.get(lastUnReadMessage);
                Long linkKey = cachedKey == null ? Long.valueOf(app_model2_Message2RealmProxy.M(realm, lastUnReadMessage, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.f, rowKey, linkKey, false);
            }
            CustomHeader customHeader = model.getCustomHeader();
            if (customHeader != null) {
                Long cachedKey = (Long) cache.get(customHeader);
                Long linkKey = cachedKey == null ? Long.valueOf(app_model2_CustomHeaderRealmProxy.m(realm, customHeader, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.g, rowKey, linkKey, false);
            }
            // The count, timestamp, color and isGroup flag are always written. Only the two
            // strings are skipped when null.
            Table.nativeSetLong(tablePtr, columnInfo.h, rowKey, model.getUnReadMessageCount(), false);
            Table.nativeSetLong(tablePtr, columnInfo.i, rowKey, model.getLastMessageTimeStamp(), false);
            String talkerId = model.getTalkerId();
            if (talkerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.j, rowKey, talkerId, false);
            }
            String talkerName = model.getTalkerName();
            if (talkerName != null) {
                Table.nativeSetString(tablePtr, columnInfo.k, rowKey, talkerName, false);
            }
            Table.nativeSetLong(tablePtr, columnInfo.l, rowKey, model.getTalkerColor(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.m, rowKey, model.isGroup(), false);
            return rowKey;
        }
        if (clazz.equals(ChatSummary.class)) {
            return app_model2_ChatSummaryRealmProxy.n(realm, (ChatSummary) object, cache);
        }
        if (clazz.equals(ReadReceipt.class)) {
            return app_model2_ReadReceiptRealmProxy.k(realm, (ReadReceipt) object, cache);
        }
        if (clazz.equals(CustomHeader.class)) {
            return app_model2_CustomHeaderRealmProxy.m(realm, (CustomHeader) object, cache);
        }
        if (clazz.equals(TalkerInfo.class)) {
            // Two strings, each skipped when null, so a TalkerInfo with both fields null becomes a
            // row that carries only what createRow gives it.
            TalkerInfo model = (TalkerInfo) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_model2_TalkerInfoRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(TalkerInfo.class);
            long tablePtr = table.a;
            s3_2 columnInfo = (s3_2) realm.A.d(TalkerInfo.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            String talkerId = model.getTalkerId();
            if (talkerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, talkerId, false);
            }
            String message = model.getMessage();
            if (message != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, message, false);
            }
            return rowKey;
        }
        if (clazz.equals(NotificationChannel2.class)) {
            return app_group4_NotificationChannel2RealmProxy.o(realm, (NotificationChannel2) object, cache);
        }
        if (clazz.equals(GroupVersions.class)) {
            return app_group4_GroupVersionsRealmProxy.m(realm, (GroupVersions) object, cache);
        }
        // The row is created before its links. Members go into an OsList over column j of that
        // row, and each element is resolved to a row key through the cache or the ChatUser helper
        // H.
        if (clazz.equals(GroupInfo.class)) {
            GroupInfo model = (GroupInfo) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_group4_GroupInfoRealmProxy.d;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(GroupInfo.class);
            long tablePtr = table.a;
            m3_2 columnInfo = (m3_2) realm.A.d(GroupInfo.class);
            long createdRow = OsObject.createRow(table);
            cache.put(model, createdRow);
            String groupClientId = model.getGroupClientId();
            if (groupClientId != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, createdRow, groupClientId, false);
            }
            String groupServerId = model.getGroupServerId();
            if (groupServerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, createdRow, groupServerId, false);
            }
            String adminId = model.getAdminId();
            if (adminId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, createdRow, adminId, false);
            }
            String title = model.getTitle();
            if (title != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, createdRow, title, false);
            }
            ImageAttachment image = model.getImage();
            if (image != null) {
                Long cachedKey = (Long) cache.get(image);
                Long linkKey = cachedKey == null ? Long.valueOf(attachment_model_ImageAttachmentRealmProxy.p(realm, image, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.i, createdRow, linkKey, false);
            }
            RealmList memberList = model.getMemberList();
            // rowKey ends up equal to createdRow on both paths. The assignment inside the OsList
            // expression and the else branch only copy it.
            long rowKey;
            if (memberList != null) {
                // For an empty member list the OsList is still created, but nothing is added to
                // it. For a null list, no OsList is made.
                OsList members = new OsList(table.r(rowKey = createdRow), columnInfo.j);
                for (ChatUser member : (Iterable<ChatUser>) memberList) {
                    Long memberKey = (Long) cache.get(member);
                    if (memberKey == null) {
                        memberKey = app_chat_model_ChatUserRealmProxy.H(realm, member, cache);
                    }
                    // A member that appears twice in the source list is added twice, and the
                    // second occurrence takes its key from the cache if one is present by then.
                    members.k(memberKey);
                }
            } else {
                rowKey = createdRow;
            }
            GroupVersions versions = model.getVersions();
            if (versions != null) {
                Long cachedKey = (Long) cache.get(versions);
                Long linkKey = cachedKey == null ? Long.valueOf(app_group4_GroupVersionsRealmProxy.m(realm, versions, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.k, rowKey, linkKey, false);
            }
            byte[] groupKey = model.getGroupKey();
            if (groupKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.l, rowKey, groupKey, false);
            }
            Table.nativeSetLong(tablePtr, columnInfo.m, rowKey, model.getCreatedTime(), false);
            Table.nativeSetLong(tablePtr, columnInfo.n, rowKey, model.getColor(), false);
            String state = model.getState();
            if (state != null) {
                Table.nativeSetString(tablePtr, columnInfo.o, rowKey, state, false);
            }
            NotificationChannel2 channel = model.getNotificationChannel();
            if (channel != null) {
                Long cachedKey = (Long) cache.get(channel);
                Long linkKey = cachedKey == null ? Long.valueOf(app_group4_NotificationChannel2RealmProxy.o(realm, channel, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.p, rowKey, linkKey, false);
            }
            return rowKey;
        }
        // Five columns, no links and no key search. Both byte arrays are skipped when null, while
        // index and sent are always written.
        if (clazz.equals(OldMessageKeysRealmModel.class)) {
            OldMessageKeysRealmModel model = (OldMessageKeysRealmModel) object;
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_OldMessageKeysRealmModelRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(OldMessageKeysRealmModel.class);
            long tablePtr = table.a;
            k3_2 columnInfo = (k3_2) realm.A.d(OldMessageKeysRealmModel.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            String memberServerId = model.getMemberServerId();
            if (memberServerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, memberServerId, false);
            }
            byte[] publicKey = model.getPublicKey();
            if (publicKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.f, rowKey, publicKey, false);
            }
            byte[] messageKey = model.getMessageKey();
            if (messageKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.g, rowKey, messageKey, false);
            }
            Table.nativeSetLong(tablePtr, columnInfo.h, rowKey, model.getIndex(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.i, rowKey, model.isSent(), false);
            return rowKey;
        }
        if (clazz.equals(MessageDhParameters.class)) {
            return ratchet_MessageDhParametersRealmProxy.q(realm, (MessageDhParameters) object, cache);
        }
        // The five byte arrays are each skipped when null. The igot flag and the public-key
        // version are always written.
        if (clazz.equals(InitialKeysRealmModel.class)) {
            InitialKeysRealmModel model = (InitialKeysRealmModel) object;
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_InitialKeysRealmModelRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(InitialKeysRealmModel.class);
            long tablePtr = table.a;
            g3_2 columnInfo = (g3_2) realm.A.d(InitialKeysRealmModel.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            byte[] rsaPub = model.getRsaPub();
            if (rsaPub != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.e, rowKey, rsaPub, false);
            }
            byte[] rsaPriv = model.getRsaPriv();
            if (rsaPriv != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.f, rowKey, rsaPriv, false);
            }
            byte[] dhPriv = model.getDhPriv();
            if (dhPriv != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.g, rowKey, dhPriv, false);
            }
            byte[] dhPub = model.getDhPub();
            if (dhPub != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.h, rowKey, dhPub, false);
            }
            byte[] signature = model.getSignature();
            if (signature != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.i, rowKey, signature, false);
            }
            Table.nativeSetBoolean(tablePtr, columnInfo.j, rowKey, model.isIgot(), false);
            Table.nativeSetLong(tablePtr, columnInfo.k, rowKey, model.getPubKeyVersion(), false);
            return rowKey;
        }
        // One string, skipped when null, and one boolean that is always written.
        if (clazz.equals(ChatStatusRealmModel.class)) {
            ChatStatusRealmModel model = (ChatStatusRealmModel) object;
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_ChatStatusRealmModelRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(ChatStatusRealmModel.class);
            long tablePtr = table.a;
            e3_2 columnInfo = (e3_2) realm.A.d(ChatStatusRealmModel.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            String memberServerId = model.getMemberServerId();
            if (memberServerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, memberServerId, false);
            }
            Table.nativeSetBoolean(tablePtr, columnInfo.f, rowKey, model.isEphemeral(), false);
            return rowKey;
        }
        // memberServerId and the two byte arrays are skipped when null. index, prevLength and
        // first are always written.
        if (clazz.equals(DhParametersRealmModel.class)) {
            DhParametersRealmModel model = (DhParametersRealmModel) object;
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_DhParametersRealmModelRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(DhParametersRealmModel.class);
            long tablePtr = table.a;
            c3_2 columnInfo = (c3_2) realm.A.d(DhParametersRealmModel.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            String memberServerId = model.getMemberServerId();
            if (memberServerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, memberServerId, false);
            }
            byte[] publicKey = model.getPublicKey();
            if (publicKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.f, rowKey, publicKey, false);
            }
            byte[] prevPublicKey = model.getPrevPublicKey();
            if (prevPublicKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.g, rowKey, prevPublicKey, false);
            }
            Table.nativeSetLong(tablePtr, columnInfo.h, rowKey, model.getIndex(), false);
            Table.nativeSetLong(tablePtr, columnInfo.i, rowKey, model.getPrevLength(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.j, rowKey, model.isFirst(), false);
            return rowKey;
        }
        // Twenty columns: one string and eight byte arrays, each skipped when null, then six
        // numbers and five booleans that are always written.
        if (clazz.equals(ChainsRealmModel.class)) {
            ChainsRealmModel model = (ChainsRealmModel) object;
            OsObjectSchemaInfo expectedSchemaInfo = ratchet_ChainsRealmModelRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(ChainsRealmModel.class);
            long tablePtr = table.a;
            a3_2 columnInfo = (a3_2) realm.A.d(ChainsRealmModel.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            String memberServerId = model.getMemberServerId();
            if (memberServerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, memberServerId, false);
            }
            byte[] rootChainKey = model.getRootChainKey();
            if (rootChainKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.f, rowKey, rootChainKey, false);
            }
            byte[] sendingChainKey = model.getSendingChainKey();
            if (sendingChainKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.g, rowKey, sendingChainKey, false);
            }
            byte[] receivingChainKey = model.getReceivingChainKey();
            if (receivingChainKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.h, rowKey, receivingChainKey, false);
            }
            byte[] sendingPublicKey = model.getSendingPublicKey();
            if (sendingPublicKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.i, rowKey, sendingPublicKey, false);
            }
            byte[] sendingPrivateKey = model.getSendingPrivateKey();
            if (sendingPrivateKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.j, rowKey, sendingPrivateKey, false);
            }
            byte[] receivingPublicKey = model.getReceivingPublicKey();
            if (receivingPublicKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.k, rowKey, receivingPublicKey, false);
            }
            byte[] friendRsaPubKey = model.getFriendRsaPubKey();
            if (friendRsaPubKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.l, rowKey, friendRsaPubKey, false);
            }
            byte[] prevPublicKey = model.getPrevPublicKey();
            if (prevPublicKey != null) {
                Table.nativeSetByteArray(tablePtr, columnInfo.m, rowKey, prevPublicKey, false);
            }
            Table.nativeSetLong(tablePtr, columnInfo.n, rowKey, model.getSendingChainLength(), false);
            Table.nativeSetLong(tablePtr, columnInfo.o, rowKey, model.getReceivingChainLength(), false);
            Table.nativeSetLong(tablePtr, columnInfo.p, rowKey, model.getPrevSendingLength(), false);
            Table.nativeSetLong(tablePtr, columnInfo.q, rowKey, model.getFriendVersion(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.r, rowKey, model.isReady(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.s, rowKey, model.isFirst(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.t, rowKey, model.isSupport(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.u, rowKey, model.isOld(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.v, rowKey, model.isPriority(), false);
            Table.nativeSetLong(tablePtr, columnInfo.w, rowKey, model.getRatchetIndex(), false);
            Table.nativeSetLong(tablePtr, columnInfo.x, rowKey, model.getFriendRatchetIndex(), false);
            return rowKey;
        }
        // A single numeric column, so every inserted row carries the unseen count, zero included.
        if (clazz.equals(SettingsRecord.class)) {
            SettingsRecord model = (SettingsRecord) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_model_SettingsRecordRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(SettingsRecord.class);
            long tablePtr = table.a;
            w2_2 columnInfo = (w2_2) realm.A.d(SettingsRecord.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            Table.nativeSetLong(tablePtr, columnInfo.e, rowKey, model.getUnSeenCallCount(), false);
            return rowKey;
        }
        // The third class with a key search, keyed by id in column j with the same handling of an
        // existing id as ContactIndex. The user link is resolved through the ChatUser helper H,
        // which the GroupInfo member loop also uses.
        if (clazz.equals(CachedRecord.class)) {
            CachedRecord model = (CachedRecord) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_model_CachedRecordRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(CachedRecord.class);
            long tablePtr = table.a;
            y2_2 columnInfo = (y2_2) realm.A.d(CachedRecord.class);
            long primaryKeyColumn = columnInfo.j;
            Integer primaryKey = model.getId();
            long rowIndex;
            if (primaryKey != null) {
                rowIndex = Table.nativeFindFirstInt(tablePtr, primaryKeyColumn, model.getId());
            } else {
                rowIndex = -1L;
            }
            if (rowIndex != -1L) {
                Table.H(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, model.getId());
            cache.put(model, rowKey);
            // A null user leaves the link unset. Otherwise the ChatUser's key comes from the cache
            // or from a new insert through H.
            ChatUser user = model.getUser();
            if (user != null) {
                Long cachedKey = (Long) cache.get(user);
                Long linkKey = cachedKey == null ? Long.valueOf(app_chat_model_ChatUserRealmProxy.H(realm, user, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.e, rowKey, linkKey, false);
            }
            Table.nativeSetLong(tablePtr, columnInfo.f, rowKey, model.getDurationTime(), false);
            Table.nativeSetLong(tablePtr, columnInfo.g, rowKey, model.getCallTime(), false);
            Table.nativeSetLong(tablePtr, columnInfo.h, rowKey, model.getCallType(), false);
            Table.nativeSetLong(tablePtr, columnInfo.i, rowKey, model.getCallState(), false);
            String callServerId = model.getCallServerId();
            if (callServerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.k, rowKey, callServerId, false);
            }
            Table.nativeSetBoolean(tablePtr, columnInfo.l, rowKey, model.isSendFinishToCall(), false);
            Table.nativeSetBoolean(tablePtr, columnInfo.m, rowKey, model.isCallFinished(), false);
            return rowKey;
        }
        if (clazz.equals(ChatUser.class)) {
            // ChatUser goes through app_chat_model_ChatUserRealmProxy.H, the same helper used for GroupInfo members and
            // CachedRecord users.
            return app_chat_model_ChatUserRealmProxy.H(realm, (ChatUser) object, cache);
        }
        if (clazz.equals(PhoneContact.class)) {
            return app_chat_model_PhoneContactRealmProxy.m(realm, (PhoneContact) object, cache);
        }
        if (clazz.equals(ContactProfile.class)) {
            // The status and profileImage links go through the PhoneContact helper m and the
            // UserProfile helper r, the same helpers k calls when those classes are inserted
            // directly.
            ContactProfile model = (ContactProfile) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_ContactProfileRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(ContactProfile.class);
            long tablePtr = table.a;
            q2_2 columnInfo = (q2_2) realm.A.d(ContactProfile.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            String nickName = model.getNickName();
            if (nickName != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, nickName, false);
            }
            String token = model.getToken();
            if (token != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, token, false);
            }
            String memberServerId = model.getMemberServerId();
            if (memberServerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, memberServerId, false);
            }
            Table.nativeSetBoolean(tablePtr, columnInfo.h, rowKey, model.isMyAccountDeletedStatus(), false);
            PhoneContact status = model.getStatus();
            if (status != null) {
                Long cachedKey = (Long) cache.get(status);
                Long linkKey = cachedKey == null ? Long.valueOf(app_chat_model_PhoneContactRealmProxy.m(realm, status, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.i, rowKey, linkKey, false);
            }
            UserProfile profileImage = model.getProfileImage();
            if (profileImage != null) {
                Long cachedKey = (Long) cache.get(profileImage);
                Long linkKey = cachedKey == null ? Long.valueOf(app_chat_model_UserProfileRealmProxy.r(realm, profileImage, cache)) : cachedKey;
                Table.nativeSetLink(tablePtr, columnInfo.j, rowKey, linkKey, false);
            }
            return rowKey;
        }
        if (clazz.equals(IdentityRecord.class)) {
            // One registrationId string, skipped when null.
            IdentityRecord model = (IdentityRecord) object;
            OsObjectSchemaInfo expectedSchemaInfo = app_chat_model_IdentityRecordRealmProxy.c;
            if (model instanceof RealmObjectProxy && !RealmObject.isManaged(model)) {
                RealmObjectProxy proxy = (RealmObjectProxy) model;
                if (proxy.a().c != null && proxy.a().c.c.c.equals(realm.c.c)) {
                    return proxy.a().b.O();
                }
            }
            Table table = realm.A.g(IdentityRecord.class);
            long tablePtr = table.a;
            o2_2 columnInfo = (o2_2) realm.A.d(IdentityRecord.class);
            long rowKey = OsObject.createRow(table);
            cache.put(model, rowKey);
            String registrationId = model.getRegistrationId();
            if (registrationId != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, registrationId, false);
            }
            return rowKey;
        }
        if (clazz.equals(UserProfile.class)) {
            return app_chat_model_UserProfileRealmProxy.r(realm, (UserProfile) object, cache);
        }
        if (clazz.equals(DisplayNameHolder.class)) {
            return app_chat_model_DisplayNameHolderRealmProxy.i(realm, (DisplayNameHolder) object, cache);
        }
        if (clazz.equals(DeviceRecord.class)) {
            return app_chat_model_DeviceRecordRealmProxy.m(realm, (DeviceRecord) object, cache);
        }
        if (clazz.equals(ContactRecord.class)) {
            return app_chat_model_ContactRecordRealmProxy.k(realm, (ContactRecord) object, cache);
        }
        if (clazz.equals(MembersHash.class)) {
            return app_chat_model_MembersHashRealmProxy.h(realm, (MembersHash) object, cache);
        }
        if (clazz.equals(GroupRecord.class)) {
            return app_chat_model_GroupRecordRealmProxy.q(realm, (GroupRecord) object, cache);
        }
        // A class outside the list throws whatever RealmProxyMediator.e returns, so no row key is
        // ever returned for it.
        if (!clazz.equals(SyncState.class)) {
            throw RealmProxyMediator.e(clazz);
        }
        return app_chat_model_SyncStateRealmProxy.k(realm, (SyncState) object, cache);
    }

    /**
     * Returns false for every listed class and throws for any other. The class tests therefore
     * only decide between false and the exception, and a null clazz throws NullPointerException at
     * the first equals call.
     */
    @Override
    public final boolean l(Class clazz) {
        // ContactIndex gets the same answer as every other class here, including the other classes
        // that j accepts.
        if (clazz.equals(ContactIndex.class)) {
            return false;
        }
        if (clazz.equals(BinaryRecord.class)) {
            return false;
        }
        if (clazz.equals(VideoAttachment.class)) {
            return false;
        }
        if (clazz.equals(LocationAttachment.class)) {
            return false;
        }
        if (clazz.equals(ImageAttachment.class)) {
            return false;
        }
        if (clazz.equals(TextAttachment.class)) {
            return false;
        }
        if (clazz.equals(FileAttachment.class)) {
            return false;
        }
        if (clazz.equals(AudioAttachment.class)) {
            return false;
        }
        if (clazz.equals(PhoneNumber.class)) {
            return false;
        }
        if (clazz.equals(ContactAttachment.class)) {
            return false;
        }
        if (clazz.equals(Attachment.class)) {
            return false;
        }
        if (clazz.equals(MessageUris.class)) {
            return false;
        }
        if (clazz.equals(SendMessageStatus.class)) {
            return false;
        }
        if (clazz.equals(TimeRange.class)) {
            return false;
        }
        if (clazz.equals(ChatItem.class)) {
            return false;
        }
        if (clazz.equals(Message2.class)) {
            return false;
        }
        if (clazz.equals(LastMessage.class)) {
            return false;
        }
        if (clazz.equals(ChatSummary.class)) {
            return false;
        }
        if (clazz.equals(ReadReceipt.class)) {
            return false;
        }
        if (clazz.equals(CustomHeader.class)) {
            return false;
        }
        if (clazz.equals(TalkerInfo.class)) {
            return false;
        }
        if (clazz.equals(NotificationChannel2.class)) {
            return false;
        }
        if (clazz.equals(GroupVersions.class)) {
            return false;
        }
        if (clazz.equals(GroupInfo.class)) {
            return false;
        }
        if (clazz.equals(OldMessageKeysRealmModel.class)) {
            return false;
        }
        if (clazz.equals(MessageDhParameters.class)) {
            return false;
        }
        if (clazz.equals(InitialKeysRealmModel.class)) {
            return false;
        }
        if (clazz.equals(ChatStatusRealmModel.class)) {
            return false;
        }
        if (clazz.equals(DhParametersRealmModel.class)) {
            return false;
        }
        if (clazz.equals(ChainsRealmModel.class)) {
            return false;
        }
        if (clazz.equals(SettingsRecord.class)) {
            return false;
        }
        if (clazz.equals(CachedRecord.class)) {
            return false;
        }
        if (clazz.equals(ChatUser.class)) {
            return false;
        }
        if (clazz.equals(PhoneContact.class)) {
            return false;
        }
        if (clazz.equals(ContactProfile.class)) {
            return false;
        }
        if (clazz.equals(IdentityRecord.class)) {
            return false;
        }
        if (clazz.equals(UserProfile.class)) {
            return false;
        }
        if (clazz.equals(DisplayNameHolder.class)) {
            return false;
        }
        if (clazz.equals(DeviceRecord.class)) {
            return false;
        }
        if (clazz.equals(ContactRecord.class)) {
            return false;
        }
        if (clazz.equals(MembersHash.class)) {
            return false;
        }
        if (clazz.equals(GroupRecord.class)) {
            return false;
        }
        // An unknown class throws whatever RealmProxyMediator.e returns, so false is never
        // returned for it.
        if (!clazz.equals(SyncState.class)) {
            throw RealmProxyMediator.e(clazz);
        }
        return false;
    }

    /**
     * Creates the proxy for clazz over an existing row. The proxy constructors take no arguments,
     * so the realm, row, column info, acceptDefaultValue and excludeFields are handed only to
     * objectContext.b, just before construction. objectContext.a runs in finally, whichever branch
     * returns or throws.
     */
    @Override
    public final RealmModel m(Class clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        // The context comes from the thread-local BaseRealm.z, and baseRealm is cast to BaseRealm
        // inside the try, so a ClassCastException there still passes through the finally.
        d_2 objectContext = (d_2) BaseRealm.z.get();
        try {
            // b runs before the null check, so a null clazz still goes through b, and then through
            // a in finally, before the NullPointerException propagates.
            objectContext.b((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            if (clazz == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            }
            if (clazz.equals(ContactIndex.class)) {
                // Each branch constructs the proxy type that a also creates for that class, and
                // casts it through clazz.
                return (RealmModel) clazz.cast(new share_ContactIndexRealmProxy());
            }
            if (clazz.equals(BinaryRecord.class)) {
                return (RealmModel) clazz.cast(new app_storage_BinaryRecordRealmProxy());
            }
            if (clazz.equals(VideoAttachment.class)) {
                return (RealmModel) clazz.cast(new attachment_model_VideoAttachmentRealmProxy());
            }
            if (clazz.equals(LocationAttachment.class)) {
                return (RealmModel) clazz.cast(new attachment_model_LocationAttachmentRealmProxy());
            }
            if (clazz.equals(ImageAttachment.class)) {
                return (RealmModel) clazz.cast(new attachment_model_ImageAttachmentRealmProxy());
            }
            if (clazz.equals(TextAttachment.class)) {
                return (RealmModel) clazz.cast(new attachment_model_TextAttachmentRealmProxy());
            }
            if (clazz.equals(FileAttachment.class)) {
                return (RealmModel) clazz.cast(new attachment_model_FileAttachmentRealmProxy());
            }
            if (clazz.equals(AudioAttachment.class)) {
                return (RealmModel) clazz.cast(new attachment_model_AudioAttachmentRealmProxy());
            }
            if (clazz.equals(PhoneNumber.class)) {
                return (RealmModel) clazz.cast(new attachment_model_PhoneNumberRealmProxy());
            }
            if (clazz.equals(ContactAttachment.class)) {
                return (RealmModel) clazz.cast(new attachment_model_ContactAttachmentRealmProxy());
            }
            if (clazz.equals(Attachment.class)) {
                return (RealmModel) clazz.cast(new attachment_model_AttachmentRealmProxy());
            }
            if (clazz.equals(MessageUris.class)) {
                return (RealmModel) clazz.cast(new app_model2_MessageUrisRealmProxy());
            }
            if (clazz.equals(SendMessageStatus.class)) {
                return (RealmModel) clazz.cast(new app_model2_SendMessageStatusRealmProxy());
            }
            if (clazz.equals(TimeRange.class)) {
                return (RealmModel) clazz.cast(new app_model2_TimeRangeRealmProxy());
            }
            if (clazz.equals(ChatItem.class)) {
                return (RealmModel) clazz.cast(new app_model2_ChatItemRealmProxy());
            }
            if (clazz.equals(Message2.class)) {
                return (RealmModel) clazz.cast(new app_model2_Message2RealmProxy());
            }
            if (clazz.equals(LastMessage.class)) {
                return (RealmModel) clazz.cast(new app_model2_LastMessageRealmProxy());
            }
            if (clazz.equals(ChatSummary.class)) {
                return (RealmModel) clazz.cast(new app_model2_ChatSummaryRealmProxy());
            }
            if (clazz.equals(ReadReceipt.class)) {
                return (RealmModel) clazz.cast(new app_model2_ReadReceiptRealmProxy());
            }
            if (clazz.equals(CustomHeader.class)) {
                return (RealmModel) clazz.cast(new app_model2_CustomHeaderRealmProxy());
            }
            if (clazz.equals(TalkerInfo.class)) {
                return (RealmModel) clazz.cast(new app_model2_TalkerInfoRealmProxy());
            }
            if (clazz.equals(NotificationChannel2.class)) {
                return (RealmModel) clazz.cast(new app_group4_NotificationChannel2RealmProxy());
            }
            if (clazz.equals(GroupVersions.class)) {
                return (RealmModel) clazz.cast(new app_group4_GroupVersionsRealmProxy());
            }
            if (clazz.equals(GroupInfo.class)) {
                return (RealmModel) clazz.cast(new app_group4_GroupInfoRealmProxy());
            }
            if (clazz.equals(OldMessageKeysRealmModel.class)) {
                return (RealmModel) clazz.cast(new ratchet_OldMessageKeysRealmModelRealmProxy());
            }
            if (clazz.equals(MessageDhParameters.class)) {
                return (RealmModel) clazz.cast(new ratchet_MessageDhParametersRealmProxy());
            }
            if (clazz.equals(InitialKeysRealmModel.class)) {
                return (RealmModel) clazz.cast(new ratchet_InitialKeysRealmModelRealmProxy());
            }
            if (clazz.equals(ChatStatusRealmModel.class)) {
                return (RealmModel) clazz.cast(new ratchet_ChatStatusRealmModelRealmProxy());
            }
            if (clazz.equals(DhParametersRealmModel.class)) {
                return (RealmModel) clazz.cast(new ratchet_DhParametersRealmModelRealmProxy());
            }
            if (clazz.equals(ChainsRealmModel.class)) {
                return (RealmModel) clazz.cast(new ratchet_ChainsRealmModelRealmProxy());
            }
            if (clazz.equals(SettingsRecord.class)) {
                return (RealmModel) clazz.cast(new app_model_SettingsRecordRealmProxy());
            }
            if (clazz.equals(CachedRecord.class)) {
                return (RealmModel) clazz.cast(new app_model_CachedRecordRealmProxy());
            }
            if (clazz.equals(ChatUser.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_ChatUserRealmProxy());
            }
            if (clazz.equals(PhoneContact.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_PhoneContactRealmProxy());
            }
            if (clazz.equals(ContactProfile.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_ContactProfileRealmProxy());
            }
            if (clazz.equals(IdentityRecord.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_IdentityRecordRealmProxy());
            }
            if (clazz.equals(UserProfile.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_UserProfileRealmProxy());
            }
            if (clazz.equals(DisplayNameHolder.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_DisplayNameHolderRealmProxy());
            }
            if (clazz.equals(DeviceRecord.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_DeviceRecordRealmProxy());
            }
            if (clazz.equals(ContactRecord.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_ContactRecordRealmProxy());
            }
            if (clazz.equals(MembersHash.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_MembersHashRealmProxy());
            }
            if (clazz.equals(GroupRecord.class)) {
                return (RealmModel) clazz.cast(new app_chat_model_GroupRecordRealmProxy());
            }
            if (!clazz.equals(SyncState.class)) {
                // A class outside the list throws whatever RealmProxyMediator.e returns, after b
                // has already run. The finally still calls a.
                throw RealmProxyMediator.e(clazz);
            }
            return (RealmModel) clazz.cast(new app_chat_model_SyncStateRealmProxy());
        } finally {
            // Placed in finally so the objectContext.b call made at the start is always followed
            // by a, on success, on an unknown class and on a null class alike.
            objectContext.a();
        }
    }

    /**
     * Returns true unconditionally. No argument or state affects the result.
     */
    @Override
    public final boolean n() {
        return true;
    }

    /**
     * Never completes normally. Every listed class throws whatever RealmProxyMediator.g returns
     * for a fixed class-name string, and any other class throws whatever e returns. No field of
     * either object is read before the throw.
     */
    @Override
    public final void o(Realm realm, RealmModel unmanagedObject, RealmModel managedObject, HashMap cache, Set flags) {
        // The class is taken from managedObject's superclass without the proxy test that a and k
        // use. A managedObject that is a plain model instance yields its parent class, and unless
        // that parent is itself listed, it reaches the final throw.
        Class clazz = managedObject.getClass().getSuperclass();
        if (clazz.equals(ContactIndex.class)) {
            // Each branch passes g a different fixed string, so the exception identifies which
            // class was matched.
            throw RealmProxyMediator.g("com.chat.android.dao.model.share.Share");
        }
        if (clazz.equals(BinaryRecord.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.rsa.RSA");
        }
        if (clazz.equals(VideoAttachment.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.Video");
        }
        if (clazz.equals(LocationAttachment.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.Location");
        }
        if (clazz.equals(ImageAttachment.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.Image");
        }
        if (clazz.equals(TextAttachment.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.FileStorage");
        }
        if (clazz.equals(FileAttachment.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.File");
        }
        if (clazz.equals(AudioAttachment.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.Audio");
        }
        if (clazz.equals(PhoneNumber.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.AttachmentPhone");
        }
        if (clazz.equals(ContactAttachment.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.AttachmentContact");
        }
        if (clazz.equals(Attachment.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.attachment.Attachment");
        }
        if (clazz.equals(MessageUris.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.UriInfo");
        }
        if (clazz.equals(SendMessageStatus.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.SendMessage");
        }
        if (clazz.equals(TimeRange.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.ReceiveMessage");
        }
        if (clazz.equals(ChatItem.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.MessageAndHeader");
        }
        if (clazz.equals(Message2.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.Message");
        }
        if (clazz.equals(LastMessage.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.LastMessage");
        }
        if (clazz.equals(ChatSummary.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.Header");
        }
        if (clazz.equals(ReadReceipt.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.Date");
        }
        if (clazz.equals(CustomHeader.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.CustomHeader");
        }
        if (clazz.equals(TalkerInfo.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.message.ConversationDraft");
        }
        if (clazz.equals(NotificationChannel2.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.group.NotificationChannel");
        }
        if (clazz.equals(GroupVersions.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.group.GroupVersions");
        }
        if (clazz.equals(GroupInfo.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.group.GroupInfo");
        }
        if (clazz.equals(OldMessageKeysRealmModel.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.ephemeral.OldMessageKeys");
        }
        if (clazz.equals(MessageDhParameters.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.ephemeral.MessageDHParameters");
        }
        if (clazz.equals(InitialKeysRealmModel.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.ephemeral.InitialKeys");
        }
        if (clazz.equals(ChatStatusRealmModel.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.ephemeral.DHPopup");
        }
        if (clazz.equals(DhParametersRealmModel.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.ephemeral.DHParametersRealmModel");
        }
        if (clazz.equals(ChainsRealmModel.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.ephemeral.Chains");
        }
        if (clazz.equals(SettingsRecord.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.call.CallCount");
        }
        if (clazz.equals(CachedRecord.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.call.Call");
        }
        if (clazz.equals(ChatUser.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.User");
        }
        if (clazz.equals(PhoneContact.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.Status");
        }
        if (clazz.equals(ContactProfile.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.SelfMember");
        }
        if (clazz.equals(IdentityRecord.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.PushNotification");
        }
        if (clazz.equals(UserProfile.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.ProfileImage");
        }
        if (clazz.equals(DisplayNameHolder.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.PhoneBookConverted2Sha");
        }
        if (clazz.equals(DeviceRecord.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.Notification");
        }
        if (clazz.equals(ContactRecord.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.MeteorPending");
        }
        if (clazz.equals(MembersHash.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.MembersConvertedToSha");
        }
        if (clazz.equals(GroupRecord.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.Member");
        }
        if (clazz.equals(SyncState.class)) {
            throw RealmProxyMediator.g("com.chat.android.dao.model.LastSeen");
        }
        // Reached only when no branch matched, including a superclass that is not one of the 43
        // model classes.
        throw RealmProxyMediator.e(clazz);
    }
}
