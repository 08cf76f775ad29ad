package app.chat.media2;

import android.view.View;
import android.view.ViewStub;

import app.chat.sync.UnseenMessageQueryTask;
import app.model2.Message2;

import io.realm.m0_2;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.s1_2;
import io.realm.n0_2;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * One class for several small roles, told apart by kind: 0 a pair of values, 1 a view stub
 * inflated on first use, 2 the write that marks a chat's own messages seen, 9 the box the initial
 * keys are published in (first the key set once made, second the listener told when it is ready),
 * 16 an empty list.
 */
public final class ContactSyncStep<T> implements m0_2, com.google.gson.internal.ObjectConstructor<Object>, s1_2 {

    public final int kind;
    public Object first;
    public Object second;
    public final List items;

    public ContactSyncStep(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.items = null;
    }

    /** Holds a ViewStub; get() inflates it the first time and then returns the inflated view. */
    public ContactSyncStep(View stub) {
        this(stub, null, 1);
    }

    /** The messages found by the task are marked seen by the other party. */
    public ContactSyncStep(UnseenMessageQueryTask task, RealmResults results) {
        this(task, results, 2);
    }

    /** Kind 5: the migration step that gives each chat-list entry its talker's name (friendName). */
    public ContactSyncStep(Object migration, DynamicRealm realm) {
        this(migration, realm, 5);
    }

    /** Kind 5: friendName of a LastMessage row is the display name of the user of its talker id. */
    @Override
    public final void h(DynamicRealmObject record) {
        DynamicRealmObject user = ((DynamicRealm) second).e0("User").k("member.memberServerId", record.n("talkerId")).n();
        if (user != null) {
            record.v("friendName", user.n("displayName"));
        }
    }

    public ContactSyncStep(int kind) {
        this.kind = kind;
        this.items = new ArrayList();
    }

    /** Kind 3: Gson builds an object through the class's own no-argument constructor. */
    public ContactSyncStep(Object factory, java.lang.reflect.Constructor constructor) {
        this(factory, constructor, 3);
    }

    @Override
    public final Object construct() {
        java.lang.reflect.Constructor constructor = (java.lang.reflect.Constructor) second;
        try {
            return constructor.newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e.getCause());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e);
        }
    }

    public final boolean isInflated() {
        return second != null;
    }

    @SuppressWarnings("unchecked")
    public final T get() {
        if (second == null) {
            second = ((ViewStub) first).inflate();
        }
        return (T) second;
    }

    @Override
    public final void k(n0_2 realm) {
        if (kind == 2) {
            UnseenMessageQueryTask task = (UnseenMessageQueryTask) first;
            for (Object message : new ArrayList<>((RealmResults) second)) {
                task.owner.updateMessageStatus((Message2) message, 3, 4, realm);
            }
        }
    }
}
