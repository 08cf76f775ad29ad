/*
 * Background task whose mode is fixed by its constructor. Mode 0 passes a MultiHolder built over
 * this task and the realm to the realm's j0 method. Every other mode reads the first
 * DisplayNameHolder and passes it to j0 inside a ChangeTrackingStep. Both branches swallow any
 * exception, so a failure ends the task quietly.
 */
package app.chat.sync;

import io.realm.Realm;
import io.realm.RealmQuery;
import app.chat.media2.ChangeTrackingStep;
import app.chat.media2.MultiHolder;
import background.BackgroundTask;
import app.chat.model.DisplayNameHolder;

public final class DeferredQueryTask extends BackgroundTask {
    public final int mode;
    public final CallTaskManager manager;

    public final String name;

    public DeferredQueryTask(CallTaskManager callTaskManager, String value, int mode) {
        this.mode = mode;
        this.manager = callTaskManager;
        this.name = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    Realm realm = (Realm) this.realm;
                    realm.j0(new MultiHolder(this, realm, 7));
                    return;
                } catch (Exception unused) {
                    return;
                }
            // Any mode other than 0 comes here, so 1 and 5 behave the same.
            default:
                try {
                    Realm realm = (Realm) this.realm;
                    ((ChatQueries) this.manager.queries).getClass();
                    RealmQuery where = realm.where(DisplayNameHolder.class);
                    // With no DisplayNameHolder stored, findFirst gives null, and that null goes
                    // to the step as it is.
                    DisplayNameHolder holder = (DisplayNameHolder) where.findFirst();
                    realm.j0(new ChangeTrackingStep(this, holder, 7));
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
