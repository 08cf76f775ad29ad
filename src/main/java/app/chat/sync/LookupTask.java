/*
 * Background task that finds a cached call record by server id and, when it exists, passes the
 * realm's j0 method a CallStateUpdater built with enabled and hidden both true; a missing record
 * leads to nothing.
 */
package app.chat.sync;

import app.model.CachedRecord;
import io.realm.Realm;
import background.BackgroundTask;

public final class LookupTask extends BackgroundTask {
    public final CallTaskManager manager;

    public final boolean enabled;

    public final boolean hidden;

    public final String serverId;

    public LookupTask(CallTaskManager callTaskManager, String serverId) {
        this.manager = callTaskManager;
        this.serverId = serverId;
        // Both flags are always true here, while ReadByIdTask takes them from its caller.
        this.enabled = true;
        this.hidden = true;
    }

    @Override
    public final void run() {
        Realm realm = (Realm) this.realm;
        ((ChatQueries) this.manager.queries).getClass();
        CachedRecord call = ChatQueries.findCallByServerId(this.serverId, realm);
        if (call != null) {
            realm.j0(new CallStateUpdater(call, this.enabled, this.hidden));
        }
    }
}
