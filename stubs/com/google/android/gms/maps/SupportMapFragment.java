// Stand-in for Google Maps' SupportMapFragment (play-services-maps needs the Play services host,
// which this machine lacks): a fragment with a plain empty view (a layout's <fragment> must make
// one, or the fragment manager never moves it past created) whose map is the drawing-free
// stand-in map; each callback handed to getMapAsync gets it on the main thread, and the camera then
// rests (its idle listener is told), as after a map's first frame.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import map.AlertDialogParams;
import mapcallbacks.MapCallback;

public class SupportMapFragment extends Fragment {
    public final AlertDialogParams map = new AlertDialogParams();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(MapCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onMapReady(map);
            // the first frame drawn, the camera rests where it starts
            if (map.idleListener != null) {
                map.idleListener.onCameraIdle();
            }
        });
    }
}
