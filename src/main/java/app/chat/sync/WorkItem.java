package app.chat.sync;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import app.realm.callback.RealmCallback;
import app.callback.CallEventCallback;
import app.model.CachedRecord;
import concurrent.DelegatingScheduler;
import concurrent.RunnableStep;
import concurrent.ScheduledWork;
import contexts.BackendContext;
import deferred.DeferredHandler;
import deferred.DeferredProvider;
import futures.CallableStep;
import guard.GuardedWork;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.n0_2;
import app.call6.CallManager;
import session.CallSession;
import sqlsteps.UpdateStep;
import store.EventStore;
import store.FutureResolver;
import timing.Clock;
import upload.UploadScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The constructor sets the kind: 1 for call events, 2 for uploads, 5 for session data, and any
 * value through the general constructor. Only schedule switches on kind. Each other method casts
 * the fields to its own layout.
 */
public final class WorkItem implements Realm.Transaction, RealmCallback, GuardedWork, ScheduledWork, DeferredHandler {
    public final int kind;
    public final Object extra;
    public final long time;
    public final Object target;
    public final Object argument;

    public WorkItem(CallEventCallback target, String extra, long time, String argument) {
        this.kind = 1;
        this.target = target;
        this.extra = extra;
        this.time = time;
        this.argument = argument;
    }

    public WorkItem(UploadScheduler target, Iterable argument, BackendContext extra, long time) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.time = time;
    }

    public WorkItem(Object target, Object argument, long time, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.time = time;
        this.extra = extra;
    }

    public WorkItem(String extra, String target, long time, StaticSessionData argument) {
        this.kind = 5;
        this.extra = extra;
        this.target = target;
        this.time = time;
        this.argument = argument;
    }

    @Override
    public final void apply2(Object obj, n0_2 realm) {
        CallEventCallback callback = (CallEventCallback) this.target;
        String label = (String) this.extra;
        String number = (String) this.argument;
        CachedRecord record = (CachedRecord) obj;
        callback.getClass();
        if (record != null) {
            // The record's getKind value is used as the id to look up.
            int recordId = record.getKind();
            RealmQuery where = realm.where(CachedRecord.class);
            where.equalTo("id", recordId);
            CachedRecord existing = (CachedRecord) where.findFirst();
            if (existing != null) {
                // The label and id are committed before any event is sent.
                realm.beginTransaction();
                existing.setLabel(label);
                existing.setIdIfNonZero(this.time);
                realm.commitTransaction();
            }
            // An enabled record sends a call event. Otherwise the session name and number are set
            // only while no display name is stored, so the first one stays.
            if (record.isEnabled()) {
                ((CallManager) callback.callManager).sendCallEvent("-1", number, recordId, label);
            } else {
                String displayName = CallSession.displayName;
                if (displayName == null || displayName.isEmpty()) {
                    CallSession.displayName = label;
                    CallSession.phoneNumber = number;
                }
            }
        }
    }

    @Override
    public final ScheduledFuture schedule(FutureResolver resolver) {
        switch (this.kind) {
            // Kind 3 schedules a Callable, and every other kind schedules a Runnable.
            case 3: {
                DelegatingScheduler scheduler = (DelegatingScheduler) this.target;
                Callable callable = (Callable) this.argument;
                TimeUnit timeUnit = (TimeUnit) this.extra;
                scheduler.getClass();
                CallableStep callableStep = new CallableStep(scheduler, callable, resolver, 2);
                return scheduler.executor.schedule(callableStep, this.time, timeUnit);
            }
            default: {
                DelegatingScheduler scheduler = (DelegatingScheduler) this.target;
                Runnable runnable = (Runnable) this.argument;
                TimeUnit timeUnit = (TimeUnit) this.extra;
                scheduler.getClass();
                RunnableStep runnableStep = new RunnableStep(scheduler, runnable, resolver, 2);
                return scheduler.executor.schedule(runnableStep, this.time, timeUnit);
            }
        }
    }

    @Override
    public final Object perform() {
        UploadScheduler scheduler = (UploadScheduler) this.target;
        Iterable iterable = (Iterable) this.argument;
        BackendContext context = (BackendContext) this.extra;
        EventStore store = (EventStore) scheduler.eventStore;
        store.getClass();
        // An empty batch skips the attempt increment. After it, the second query counts events
        // with 16 or more attempts per transport.
        if (iterable.iterator().hasNext()) {
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ");
            sb.append(EventStore.toIdList(iterable));
            store.inTransaction(new UpdateStep(store, sb.toString(), "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", 10));
        }
        // The next request time is elapsed clock time plus the delay. For example, 5000 plus 30000
        // gives 35000.
        long now = ((Clock) scheduler.clock).elapsedMillis() + this.time;
        // Upserts the backend row with the new next_request_ms.
        store.inTransaction(new TransportDbTask(now, context, 2));
        return null;
    }

    @Override
    public final void execute(Realm realm) {
        CallTask task = (CallTask) this.target;
        CachedRecord record = (CachedRecord) this.argument;
        String memberServerId = (String) this.extra;
        task.getClass();
        // A count of 3 makes CallTask skip this record on later runs.
        record.setCount(3);
        record.setIdIfNonZero(this.time);
        record.setEnabled(true);
        record.setHidden(true);
        long timestamp = record.getTimestamp();
        // A status of 2 is passed to recordCallResult as true.
        boolean z = record.getStatus() == 2;
        task.owner.getClass();
        CallTaskManager.recordCallResult(memberServerId, timestamp, z, realm);
    }

    @Override
    public final void handle(DeferredProvider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((String) this.extra, (String) this.target, this.time, (StaticSessionData) this.argument, provider);
    }
}
