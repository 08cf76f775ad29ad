// Stand-in for Play services' ObjectWrapper: a value handed across a binder call as an interface,
// and unwrapped on the other side.
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public final class ResourceContext extends Binder implements IInterface {

    public final Object value;

    public ResourceContext(Object value) {
        this.value = value;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** The wrapped value, or the object itself when it isn't a wrapper. */
    public static Object unwrap(Object wrapper) {
        return wrapper instanceof ResourceContext ? ((ResourceContext) wrapper).value : wrapper;
    }
}
