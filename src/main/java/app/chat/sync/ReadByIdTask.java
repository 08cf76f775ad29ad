/*
 * Background task that finds a cached call record by its integer id and, when it exists, passes
 * the realm's j0 method a CallStateUpdater holding the caller's enabled and hidden flags; a
 * missing record leads to nothing.
 */
package app.chat.sync;

import app.model.CachedRecord;
import io.realm.Realm;
import io.realm.RealmQuery;
import background.BackgroundTask;

public final class ReadByIdTask extends BackgroundTask {
    public final CallTaskManager manager;

    public final boolean enabled;

    public final boolean hidden;
    public final int id;

    public ReadByIdTask(CallTaskManager callTaskManager, int id, boolean enabled, boolean hidden) {
        this.manager = callTaskManager;
        this.id = id;
        this.enabled = enabled;
        this.hidden = hidden;
    }

    @Override
    public final void run() {
        Realm realm = (Realm) this.realm;
        ((ChatQueries) this.manager.queries).getClass();
        // Looks up by the numeric id field, where LookupTask uses the call's server id.
        RealmQuery where = realm.where(CachedRecord.class);
        where.equalTo("id", this.id);
        CachedRecord record = (CachedRecord) where.findFirst();
        if (record != null) {
            realm.j0(new CallStateUpdater(record, this.enabled, this.hidden));
        }
    }
}
