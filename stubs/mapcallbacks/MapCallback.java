// Stand-in for Google Maps' map-ready callback (OnMapReadyCallback): told once the fragment's map
// exists.
package mapcallbacks;

import map.AlertDialogParams;

public interface MapCallback {
    void onMapReady(AlertDialogParams map);
}
