/*
 * Client-side Binder proxy for a session service, built on RemoteProxyBase. Each of its four calls
 * writes the callback binder first and then its own arguments. It sends them under a fixed
 * transaction code: 2, 7, 4 or 8. It then reads a strong binder from the reply, wraps it as a
 * SessionHandle through ResourceContext.asInterface and recycles the reply.
 */
package app.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.session.ResourceContext;
import app.session.SessionHandle;
import app.remote.RemoteProxyBase;
import app.parcel.ParcelWriter;

public final class SessionServiceProxy extends RemoteProxyBase {
    public final SessionHandle createSession(
            ResourceContext callback,
            String token,
            int sessionType) throws RemoteException {
        Parcel requestParcel = obtainParcel();
        ParcelWriter.writeBinder(requestParcel, callback);
        requestParcel.writeString(token);
        requestParcel.writeInt(sessionType);
        // Writes callback, token and type. createSessionWithCallback writes the same three plus a
        // second binder under code 8, so the code tells the remote side which layout to read.
        Parcel replyParcel = transact(requestParcel, 2);
        SessionHandle session = ResourceContext.asInterface(replyParcel.readStrongBinder());
        // The binder is read before recycling, because the reply parcel can't be used afterwards.
        replyParcel.recycle();
        return session;
    }

    public final SessionHandle openStream(
            ResourceContext callback,
            String label,
            boolean oneShot,
            long maxRunTimeMS) throws RemoteException {
        Parcel requestParcel = obtainParcel();
        ParcelWriter.writeBinder(requestParcel, callback);
        requestParcel.writeString(label);
        // The boolean travels as an int, 1 for true and 0 for false. It is followed by
        // maxRunTimeMS as a 64-bit long, so the remote side must read an int and then a long.
        requestParcel.writeInt(oneShot ? 1 : 0);
        requestParcel.writeLong(maxRunTimeMS);
        Parcel replyParcel = transact(requestParcel, 7);
        SessionHandle session = ResourceContext.asInterface(replyParcel.readStrongBinder());
        replyParcel.recycle();
        return session;
    }

    public final SessionHandle openChannel(
            ResourceContext callback,
            String label,
            int sessionType) throws RemoteException {
        Parcel requestParcel = obtainParcel();
        ParcelWriter.writeBinder(requestParcel, callback);
        requestParcel.writeString(label);
        requestParcel.writeInt(sessionType);
        // Same layout as createSession; only code 4 instead of 2 distinguishes the two on the
        // remote side.
        Parcel replyParcel = transact(requestParcel, 4);
        SessionHandle session = ResourceContext.asInterface(replyParcel.readStrongBinder());
        replyParcel.recycle();
        return session;
    }

    public final SessionHandle createSessionWithCallback(
            ResourceContext callback,
            String token,
            int sessionType,
            ResourceContext session) throws RemoteException {
        Parcel requestParcel = obtainParcel();
        ParcelWriter.writeBinder(requestParcel, callback);
        requestParcel.writeString(token);
        requestParcel.writeInt(sessionType);
        // The extra binder comes last, after the type, and the remote side must read it in that
        // position.
        ParcelWriter.writeBinder(requestParcel, session);
        Parcel replyParcel = transact(requestParcel, 8);
        SessionHandle newSession = ResourceContext.asInterface(replyParcel.readStrongBinder());
        replyParcel.recycle();
        return newSession;
    }

    /**
     * All three arguments pass unchanged to RemoteProxyBase.
     */
    public SessionServiceProxy(IBinder iBinder, String transactionName, int transactionCode) {
        super(iBinder, transactionName, transactionCode);
    }
}
