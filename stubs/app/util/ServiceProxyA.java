// Stand-in for Play services' dynamite loader interface proxy (IDynamiteLoader): binder calls to
// the Play services process that reports module versions. Transaction 7 queries a module's version
// as a cursor.
package app.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.ParcelWriter;
import app.remote.ResourceContext;

public final class ServiceProxyA {

    public static final String DESCRIPTOR = "com.google.android.gms.dynamite.IDynamiteLoader";

    public final IBinder remote;

    public ServiceProxyA(IBinder remote) {
        this.remote = remote;
    }

    public final Parcel newRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(DESCRIPTOR);
        return request;
    }

    /** Sends request as transaction code and returns the reply, which the caller recycles. */
    public final Parcel transact(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    public final Object queryModule(ResourceContext context, String moduleId, boolean requestFlag, Long requestStartTime) throws RemoteException {
        Parcel request = newRequest();
        ParcelWriter.writeBinder(request, context);
        request.writeString(moduleId);
        request.writeInt(requestFlag ? 1 : 0);
        request.writeLong(requestStartTime == null ? 0L : requestStartTime);
        Parcel reply = transact(request, 7);
        IBinder cursor = reply.readStrongBinder();
        reply.recycle();
        return cursor;
    }
}
