package app.heartbeat;

import android.content.Context;

import async.AsyncResult;

import device.DeviceState;

import java.util.Set;
import java.util.concurrent.Executor;

import provider.ValueProvider;

import storage.StorageProvider;

import tasks.AppLog;

public final class HeartbeatStore implements HeartbeatSource, AlertDialogParams {

    public final Context context;
    public final ValueProvider infoProvider;
    public final ValueProvider storage;
    public final Set agents;
    public final Executor executor;

    public HeartbeatStore(Context appContext, String name, Set agentSet, ValueProvider infoSource, Executor taskExecutor) {
        StorageProvider storageProvider = new StorageProvider(appContext, name);
        storage = storageProvider;
        agents = agentSet;
        executor = taskExecutor;
        infoProvider = infoSource;
        context = appContext;
    }

    /**
     * Yields an empty string without reading storage while the device is not ready. Otherwise it
     * encodes and clears the stored heartbeats on the executor.
     */
    public final AsyncResult createHeartbeatPayload() {

        if (!DeviceState.isReady(context)) {
            return AppLog.resultOf("");
        }

        HeartbeatCallable callable = new HeartbeatCallable(this, 0);

        return AppLog.runOn(executor, callable);
    }

    /**
     * Records nothing when no agents are registered or the device is not ready. The write runs on
     * the executor, and this method does not wait for it.
     */
    public final void flushHeartbeats() {

        if (agents.size() <= 0) {
            AppLog.resultOf(null);
            return;
        }
        if (!DeviceState.isReady(context)) {
            AppLog.resultOf(null);
            return;
        }

        HeartbeatCallable callable = new HeartbeatCallable(this, 1);

        AppLog.runOn(executor, callable);

    }
}
