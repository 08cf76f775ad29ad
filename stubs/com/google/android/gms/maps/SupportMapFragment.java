// Stand-in for Google Maps' SupportMapFragment (play-services-maps needs the Play services host,
// which this machine lacks): an empty fragment. No map ever becomes ready, so the callbacks handed
// to getMapAsync are kept and never run.
package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    public final List<Object> pendingCallbacks = new ArrayList<>();

    public void getMapAsync(Object callback) {
        pendingCallbacks.add(callback);
    }
}
