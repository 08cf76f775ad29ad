/*
 * Records and reports heartbeats for a set of agents, with storage keyed by context and name. Both
 * operations return at once while the user is still locked, and otherwise run a HeartbeatCallable
 * on the given executor. Code 0 builds the payload and code 1 records an entry.
 */
package app.heartbeat;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import androidx.core.os.UserManagerCompat;

import java.util.Set;
import java.util.concurrent.Executor;

import com.google.firebase.inject.Provider;

import storage.StorageProvider;

import com.google.android.gms.tasks.Tasks;

public final class HeartbeatStore implements HeartbeatSource, AlertDialogParams {

    public final Context context;
    public final Provider infoProvider;
    public final Provider storage;
    public final Set agents;
    public final Executor executor;

    public HeartbeatStore(Context appContext, String name, Set agentSet, Provider infoSource, Executor taskExecutor) {
        StorageProvider storageProvider = new StorageProvider(appContext, name);
        storage = storageProvider;
        agents = agentSet;
        executor = taskExecutor;
        infoProvider = infoSource;
        context = appContext;
    }

    public final Task createHeartbeatPayload() {

        // Before the user unlocks, the task resolves at once with an empty string and storage is
        // not read.
        if (!UserManagerCompat.isUserUnlocked(context)) {
            return Tasks.forResult("");
        }

        HeartbeatCallable callable = new HeartbeatCallable(this, 0);

        return Tasks.call(executor, callable);
    }

    public final void flushHeartbeats() {

        // With no agents, or a locked user, nothing is recorded. The results of Tasks.forResult
        // here, and the task from the call below, are not returned to the caller.
        if (agents.size() <= 0) {
            Tasks.forResult(null);
            return;
        }
        if (!UserManagerCompat.isUserUnlocked(context)) {
            Tasks.forResult(null);
            return;
        }

        HeartbeatCallable callable = new HeartbeatCallable(this, 1);

        Tasks.call(executor, callable);

    }
}
