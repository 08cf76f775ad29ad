// Stand-in for Google Maps' map object (GoogleMap; play-services-maps needs the Play services host):
// where the camera looks and whether the my-location layer is on. Nothing is drawn, and a snapshot
// is an empty bitmap of the map's size.
package map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

import app.chat.map.BitmapCallback;

public class AlertDialogParams {
    public LatLng target;
    public boolean myLocationEnabled;
    public int width = 1;
    public int height = 1;

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /** Moves the camera to look at target, keeping its zoom. */
    public void moveCamera(LatLng target) {
        this.target = target;
    }

    public void snapshot(BitmapCallback callback) {
        callback.onSnapshotReady(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }
}
