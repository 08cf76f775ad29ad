// Stand-in for Google Maps' SupportMapFragment (play-services-maps needs the Play services host,
// which this machine lacks): an empty fragment whose map is the drawing-free stand-in map; each
// callback handed to getMapAsync gets it on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import map.AlertDialogParams;
import mapcallbacks.MapCallback;

public class SupportMapFragment extends Fragment {
    public final AlertDialogParams map = new AlertDialogParams();

    public void getMapAsync(MapCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
