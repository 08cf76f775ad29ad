package app.session;

import android.os.IBinder;
import android.os.IInterface;

/** An object handed across a binder as a wrapped binder. */
public interface ResourceContext extends IInterface {
    String DESCRIPTOR = "app.session.ResourceContext";

    /** The local object when the binder lives in this process, else a handle on the remote one. */
    static SessionHandle asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof SessionHandle) {
            return (SessionHandle) local;
        }
        return new SessionHandle(binder);
    }
}
