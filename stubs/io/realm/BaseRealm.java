// Stand-in for Realm's BaseRealm: one thread's open instance on an in-memory
// store. It checks that it is used on its own thread and open, runs write transactions, and after
// each commit tells its watchers (live results and objects with listeners), through the thread's
// Looper when it has one.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.Store;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseRealm implements Closeable {

    /** The application context given to Realm.init. */
    public static Context y;

    /** The configuration. */
    public final RealmConfiguration c;
    /** The id of the thread that opened this instance. */
    public final long b;
    /** The handle on the store. */
    public final OsSharedRealm w;
    /** The schema. */
    public final RealmSchema A;
    final Store store;
    private final Handler handler;
    final List<Runnable> watchers = new CopyOnWriteArrayList<>();
    private boolean notifyPosted;
    /**
     * The store's version that live results of a Looper thread's instance with watchers show: as
     * with Realm, a commit elsewhere reaches them when the Looper tells them of it, so a list
     * never holds rows that its adapter has not been told of.
     */
    private volatile long seen;

    BaseRealm(RealmConfiguration configuration) {
        this.c = configuration;
        this.b = Thread.currentThread().getId();
        this.store = Store.get(configuration.c);
        this.seen = store.version();
        this.w = new OsSharedRealm(store);
        this.A = new RealmSchema(this);
        Looper looper = Looper.myLooper();
        this.handler = looper == null ? null : new Handler(looper);
        store.instances.add(this);
    }

    /**
     * Checks that the instance is open and used on the thread that opened it. The store's objects
     * are shared by its instances, so an object that another thread's instance made is this
     * thread's as well while this thread has the store open (as a row found again there).
     */
    public final void h() {
        for (Object instance : store.instances) {
            if (instance != this && ((BaseRealm) instance).b == Thread.currentThread().getId() && !((BaseRealm) instance).w.isClosed()) {
                return;
            }
        }
        if (w.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread().getId() != b) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public final void checkIfValid() {
        h();
    }

    /** Whether the instance is closed. */
    public final boolean a0() {
        return w.isClosed();
    }


    /** The schema. */
    public final RealmSchema Z() {
        return A;
    }


    public final boolean isInTransaction() {
        return store.isInTransaction();
    }

    public final void beginTransaction() {
        h();
        store.begin();
    }

    /** Commits the write transaction. */
    public final void I() {
        h();
        store.commit();
        seen = store.version();
        for (Object instance : store.instances) {
            ((BaseRealm) instance).changed();
        }
    }

    public final void commitTransaction() {
        I();
    }

    public final void cancelTransaction() {
        h();
        store.cancel();
        changed();
    }

    /** Brings live results up to date and calls their listeners. */
    public final void d0() {
        h();
        seen = store.version();
        notifyWatchers();
    }

    /** The version that this instance's live results show. */
    final long seenVersion() {
        return handler == null ? store.version() : seen;
    }


    /** Runs a notification on the thread's Looper. */
    public final void post(Runnable notification) {
        if (handler == null) {
            throw new IllegalStateException("Listeners cannot be used on current thread.");
        }
        handler.post(notification);
    }

    /** Schedules the listeners of this instance after a commit on any thread. */
    final void changed() {
        if (handler == null || watchers.isEmpty()) {
            seen = store.version();
            return;
        }
        synchronized (this) {
            if (notifyPosted) {
                return;
            }
            notifyPosted = true;
        }
        handler.post(() -> {
            synchronized (this) {
                notifyPosted = false;
            }
            if (!a0()) {
                seen = store.version();
                notifyWatchers();
            }
        });
    }

    final void notifyWatchers() {
        for (Runnable watcher : watchers) {
            watcher.run();
        }
    }

    /** Closes this reference; the instance closes when the thread's last reference goes. */
    @Override
    public void close() {
        if (Thread.currentThread().getId() != b) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (w.isClosed()) {
            return;
        }
        if (RealmCache.release(this)) {
            if (store.isInTransaction()) {
                store.cancel();
            }
            w.close();
            watchers.clear();
            store.instances.remove(this);
        }
    }
}
