package mapsapi;

import android.os.IBinder;

/** The client side of the maps module's camera-update factory, which CameraUpdates are made by. */
public final class CameraUpdateDelegate extends MapsCreator {
    public CameraUpdateDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 0);
    }
}
