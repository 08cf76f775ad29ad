package mapsapi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import remote.BitmapDescriptorDelegate;

/**
 * The client side of the maps module's creator interface: each call writes the interface token
 * and its arguments to a parcel and sends it to the module's binder as one transaction.
 */
public class MapsCreator implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public MapsCreator(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A parcel that already holds this interface's token. */
    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data as transaction code and returns the reply, after rethrowing a remote exception. */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** The camera-update factory of the maps module (transaction 4), null when it sends none. */
    public final CameraUpdateDelegate getCameraUpdateDelegate() throws RemoteException {
        Parcel reply = transact(obtainParcel(), 4);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder == null ? null : new CameraUpdateDelegate(binder);
    }

    /** The bitmap-descriptor factory of the maps module (transaction 5), null when it sends none. */
    public final BitmapDescriptorDelegate getBitmapDescriptorDelegate() throws RemoteException {
        Parcel reply = transact(obtainParcel(), 5);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder == null ? null : new BitmapDescriptorDelegate(binder);
    }
}
