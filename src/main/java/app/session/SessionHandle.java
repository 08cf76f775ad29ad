package app.session;

import android.os.IBinder;

/** A wrapped object that a binder call returned. */
public class SessionHandle implements ResourceContext {
    public final IBinder binder;

    public SessionHandle(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
