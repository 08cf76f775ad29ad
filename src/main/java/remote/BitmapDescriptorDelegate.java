package remote;

import android.os.IBinder;

import mapsapi.MapsCreator;

/** The client side of the maps module's bitmap-descriptor factory, which marker icons are made by. */
public final class BitmapDescriptorDelegate extends MapsCreator {
    public BitmapDescriptorDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 0);
    }
}
