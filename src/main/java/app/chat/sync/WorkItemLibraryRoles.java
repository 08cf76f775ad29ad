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
 * Library roles that R8 merged into WorkItem, split back out: transport-runtime's upload attempt
 * step (kind 2), firebase-common's delayed scheduling (kind 3 and others) and Crashlytics' session
 * data hand-off (kind 5). Nothing in the app builds these kinds, so this file stays out of the
 * build (see README).
 */
final class WorkItemLibraryRoles {
    public final int kind;
    public final Object extra;
    public final long time;
    public final Object target;
    public final Object argument;

    public WorkItemLibraryRoles(UploadScheduler target, Iterable argument, BackendContext extra, long time) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.time = time;
    }

    public WorkItemLibraryRoles(String extra, String target, long time, StaticSessionData argument) {
        this.kind = 5;
        this.extra = extra;
        this.target = target;
        this.time = time;
        this.argument = argument;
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
    public final void handle(DeferredProvider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((String) this.extra, (String) this.target, this.time, (StaticSessionData) this.argument, provider);
    }
}
