// Stand-in for Realm's Realm class (obfuscated n0_2): the typed API on the in-memory store. Managed
// objects are instances of the proxy classes in this package; their fields hold the row. Open
// instances are of the subclass Realm, so that they pass as either name.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Store;
import io.realm.internal.Table;
import io.realm.internal.Row;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public class n0_2 extends BaseRealm {

    /** Guards the default configuration. */
    public static final Object B = new Object();
    /** The default configuration. */
    public static RealmConfiguration C;

    /** The proxy classes, named so that the store does not need every model in the build. */
    private static final String[] PROXIES = {
            "app_chat_model_SyncStateRealmProxy", "ratchet_ChainsRealmModelRealmProxy",
            "app_model2_LastMessageRealmProxy", "attachment_model_LocationAttachmentRealmProxy",
            "app_chat_model_GroupRecordRealmProxy", "ratchet_DhParametersRealmModelRealmProxy",
            "app_model2_ChatItemRealmProxy", "attachment_model_VideoAttachmentRealmProxy",
            "app_chat_model_MembersHashRealmProxy", "ratchet_ChatStatusRealmModelRealmProxy",
            "app_model2_Message2RealmProxy", "app_storage_BinaryRecordRealmProxy",
            "app_chat_model_ContactRecordRealmProxy", "ratchet_InitialKeysRealmModelRealmProxy",
            "app_model2_TimeRangeRealmProxy", "share_ContactIndexRealmProxy",
            "app_chat_model_DeviceRecordRealmProxy", "ratchet_MessageDhParametersRealmProxy",
            "app_model2_SendMessageStatusRealmProxy", "app_chat_model_DisplayNameHolderRealmProxy",
            "ratchet_OldMessageKeysRealmModelRealmProxy", "app_model2_MessageUrisRealmProxy",
            "app_chat_model_UserProfileRealmProxy", "app_group4_GroupInfoRealmProxy",
            "attachment_model_ContactAttachmentRealmProxy", "app_chat_model_IdentityRecordRealmProxy",
            "app_group4_GroupVersionsRealmProxy", "attachment_model_PhoneNumberRealmProxy",
            "app_chat_model_ContactProfileRealmProxy", "app_group4_NotificationChannel2RealmProxy",
            "attachment_model_AttachmentRealmProxy", "app_chat_model_PhoneContactRealmProxy",
            "app_model2_TalkerInfoRealmProxy", "attachment_model_AudioAttachmentRealmProxy",
            "app_chat_model_ChatUserRealmProxy", "app_model2_CustomHeaderRealmProxy",
            "attachment_model_FileAttachmentRealmProxy", "app_model_SettingsRecordRealmProxy",
            "app_model2_ReadReceiptRealmProxy", "attachment_model_TextAttachmentRealmProxy",
            "app_model_CachedRecordRealmProxy", "app_model2_ChatSummaryRealmProxy",
            "attachment_model_ImageAttachmentRealmProxy"};
    private static final Map<Class<?>, Class<?>> PROXY_OF = new HashMap<>();

    static {
        for (String name : PROXIES) {
            try {
                Class<?> proxy = Class.forName("io.realm." + name);
                PROXY_OF.put(proxy.getSuperclass(), proxy);
            } catch (ClassNotFoundException | LinkageError e) {
                // that model is not part of this build
            }
        }
    }

    n0_2(RealmConfiguration configuration) {
        super(configuration);
    }

    /** Realm.init: keeps the application context. */
    public static synchronized void l0(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Realm.init also sets a default configuration, but this stub only keeps the context, so
        // calling it leaves C as it was and getDefaultInstance still throws while C is null.
        y = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }


    /**
     * Realm.getInstance: the thread's instance of the configuration. A store opened for the first
     * time takes the configuration's schema version; an older store is migrated first.
     */
    public static n0_2 k0(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store = Store.get(configuration.c);
        synchronized (store) {
            if (store.schemaVersion > configuration.f) {
                throw new IllegalArgumentException("Provided schema version " + configuration.f
                        + " is less than last set version " + store.schemaVersion + ".");
            }
            if (store.schemaVersion >= 0 && store.schemaVersion < configuration.f) {
                if (configuration.g == null) {
                    // Realm throws RealmMigrationNeededException when a migration is needed but
                    // none is set; this stub throws IllegalStateException instead.
                    throw new IllegalStateException("Migration is required due to the schema version change, but no migration was provided.");
                }
                DynamicRealm dynamic = DynamicRealm.k(configuration);
                try {
                    dynamic.beginTransaction();
                    configuration.g.c(dynamic, store.schemaVersion, configuration.f);
                    dynamic.I();
                } finally {
                    dynamic.close();
                }
            }
            store.schemaVersion = configuration.f;
            // Every proxy class that loaded in the static block gets a table, whatever the
            // configuration says; Realm limits the schema to the modules named in the
            // configuration.
            for (Class<?> proxy : PROXY_OF.values()) {
                OsObjectSchemaInfo info = schemaInfo(proxy);
                store.table(info.name, proxy, info);
            }
        }
        return RealmCache.open(configuration, n0_2.class, Realm::new);
    }

    public static n0_2 getDefaultInstance() {
        synchronized (B) {
            if (C == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            return k0(C);
        }
    }

    static Class<?> proxyClass(Class<?> modelClass) {
        Class<?> proxy = PROXY_OF.get(modelClass);
        if (proxy == null && PROXY_OF.containsValue(modelClass)) {
            proxy = modelClass;
        }
        if (proxy == null) {
            throw new IllegalArgumentException(modelClass + " is not part of the schema for this Realm.");
        }
        return proxy;
    }

    static OsObjectSchemaInfo schemaInfo(Class<?> proxy) {
        try {
            return (OsObjectSchemaInfo) proxy.getField("c").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The table that holds a model class. */
    final Table table(Class<?> modelClass) {
        Class<?> proxy = proxyClass(modelClass);
        OsObjectSchemaInfo info = schemaInfo(proxy);
        return store.table(info.name, proxy, info);
    }

    private void checkWrite() {
        h();
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** A new managed object bound to a new row. */
    @SuppressWarnings("unchecked")
    final <E extends RealmModel> E newObject(Class<E> modelClass) {
        checkWrite();
        Table table = table(modelClass);
        RealmObjectProxy object;
        try {
            object = (RealmObjectProxy) table.proxyClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create " + modelClass.getName(), e);
        }
        Row row = table.addRow(object);
        object.realm$injectObjectContext();
        ProxyState state = object.a();
        state.c = this;
        state.b = row;
        return (E) object;
    }

    /** Wraps a stored row in its managed object. */
    static Object objectOf(Row row) {
        return row.object;
    }

    /** createObject without a primary key. */
    public final <E extends RealmModel> E h0(Class<E> modelClass) {
        // Realm's createObject without a key throws RealmException for a class that has a primary
        // key; this stub adds the row with no such check.
        return newObject(modelClass);
    }

    public final <E extends RealmModel> E createObject(Class<E> modelClass) {
        return h0(modelClass);
    }

    /** createObject with a primary key value; an existing key throws. */
    public final <E extends RealmModel> E i0(Class<E> modelClass, Object primaryKey) {
        checkWrite();
        Table table = table(modelClass);
        if (table.primaryKey == null) {
            throw new RealmException("'" + table.name + "' does not have a primary key.");
        }
        if (table.findByPrimaryKey(primaryKey) != null) {
            // For a duplicate key Realm throws RealmPrimaryKeyConstraintException; this stub
            // throws a plain RealmException.
            throw new RealmException("Primary key value already exists: " + primaryKey + " .");
        }
        E object = newObject(modelClass);
        Row.write(object, table.primaryKey, primaryKey);
        return object;
    }

    public final <E extends RealmModel> E createObject(Class<E> modelClass, Object primaryKey) {
        return i0(modelClass, primaryKey);
    }

    /** where: a query on a model class. */
    public final <E extends RealmModel> RealmQuery<E> n0(Class<E> modelClass) {
        h();
        return new RealmQuery<>(this, modelClass, table(modelClass));
    }

    public final <E extends RealmModel> RealmQuery<E> where(Class<E> modelClass) {
        return n0(modelClass);
    }

    /** executeTransaction: runs the transaction and commits, or cancels and rethrows. */
    public final void j0(m0_2 transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.k(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        I();
    }

    public final void executeTransaction(Realm.Transaction transaction) {
        j0(transaction);
    }

    /** copyToRealm: a managed copy of an unmanaged object graph. */
    public final <E extends RealmModel> E f0(E object) {
        checkWrite();
        // With update false, copy never looks up the primary key, so this stub adds a second row
        // when an object with the same key is already stored; Realm's copyToRealm throws in that
        // case.
        return copy(object, false, new IdentityHashMap<>());
    }



    /** insertOrUpdate: stores an unmanaged object, replacing the row with the same primary key. */
    public final void m0(RealmModel object) {
        checkWrite();
        copy(object, true, new IdentityHashMap<>());
    }


    /** copyOrUpdate with a cache of objects already copied in this call. */
    public final RealmModel e0(RealmModel object, boolean update, HashMap cache, Set flags) {
        // The flags argument is ignored here; Realm applies import flags such as
        // CHECK_SAME_VALUES_BEFORE_SET when it writes the fields.
        checkWrite();
        return copy(object, update, cache);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    final <E> E copy(E object, boolean update, Map cache) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object instanceof RealmObjectProxy) {
            ProxyState state = ((RealmObjectProxy) object).a();
            if (state.c != null && state.c.store == store) {
                return object;
            }
        }
        Object done = cache.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<?> modelClass = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        Table table = table(modelClass);
        E target = null;
        if (update && table.primaryKey != null) {
            Row existing = table.findByPrimaryKey(Row.read(object, table.primaryKey));
            if (existing != null) {
                target = (E) existing.object;
            }
        }
        if (target == null) {
            target = (E) newObject((Class<RealmModel>) modelClass);
        }
        cache.put(object, target);
        for (Class<?> c = modelClass; c != null && c != Object.class && !c.getName().startsWith("io.realm."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                copyValue(Row.read(object, f.getName()), target, f.getName(), update, cache);
            }
        }
        for (String column : table.columns) {
            if (Row.hasField(object, column) && !Row.hasField(modelClass.cast(target), column)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                copyValue(Row.read(object, column), target, column, update, cache);
            }
        }
        return target;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void copyValue(Object value, Object target, String name, boolean update, Map cache) {
        if (value instanceof RealmModel) {
            value = copy(value, update, cache);
        } else if (value instanceof RealmList) {
            RealmList managed = new RealmList();
            managed.realm = this;
            for (Object element : (Collection) value) {
                managed.w.add(element instanceof RealmModel ? copy(element, update, cache) : element);
            }
            value = managed;
        }
        Row.write(target, name, value);
    }
}
