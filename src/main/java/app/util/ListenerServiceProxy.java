/*
 * Client-side Binder proxy built on RemoteProxyBase. Both calls write the same four arguments in
 * the same order: callback binder, endpoint id, channel mode, channel binder. They differ only in
 * transaction code, 2 or 3. Each reads a strong binder from the reply and wraps it as a
 * SessionHandle.
 */
package app.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.session.ResourceContext;
import app.session.SessionHandle;
import app.remote.RemoteProxyBase;
import app.parcel.ParcelWriter;

public final class ListenerServiceProxy extends RemoteProxyBase {
    public final SessionHandle attachListener(
            ResourceContext callback,
            String endpointId,
            int channelMode,
            ResourceContext channel) throws RemoteException {
        Parcel requestParcel = obtainParcel();
        // The remote side must read the fields in this same order, so reordering these writes
        // breaks the call.
        ParcelWriter.writeBinder(requestParcel, callback);
        requestParcel.writeString(endpointId);
        requestParcel.writeInt(channelMode);
        ParcelWriter.writeBinder(requestParcel, channel);
        Parcel replyParcel = transact(requestParcel, 2);
        SessionHandle replyBinder = ResourceContext.asInterface(replyParcel.readStrongBinder());
        // Recycled once the binder has been read, so the reply must not be touched afterwards.
        replyParcel.recycle();
        return replyBinder;
    }

    public final SessionHandle detachListener(
            ResourceContext callback,
            String endpointId,
            int channelMode,
            ResourceContext channel) throws RemoteException {
        Parcel requestParcel = obtainParcel();
        ParcelWriter.writeBinder(requestParcel, callback);
        requestParcel.writeString(endpointId);
        requestParcel.writeInt(channelMode);
        ParcelWriter.writeBinder(requestParcel, channel);
        // Only this code, 3 rather than 2, tells the remote side which of the two calls is meant.
        Parcel replyParcel = transact(requestParcel, 3);
        SessionHandle replyBinder = ResourceContext.asInterface(replyParcel.readStrongBinder());
        replyParcel.recycle();
        return replyBinder;
    }

    /**
     * All three arguments pass unchanged to RemoteProxyBase.
     */
    public ListenerServiceProxy(IBinder iBinder, String transactionName, int transactionCode) {
        super(iBinder, transactionName, transactionCode);
    }
}
