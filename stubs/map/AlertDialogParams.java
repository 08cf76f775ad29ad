// Stand-in for Google Maps' map object (GoogleMap; play-services-maps needs the Play services host):
// where the camera looks and whether the my-location layer is on. Nothing is drawn: a camera move
// tells the move-started and idle listeners at once, and a snapshot is an empty bitmap.
package map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.chat.map.BitmapCallback;
import mapcallbacks.CameraIdleListener;
import mapcallbacks.CameraMoveStartedListener;

public class AlertDialogParams {
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 15f, 0f, 0f);
    public boolean myLocationEnabled;
    public CameraMoveStartedListener moveStartedListener;
    public CameraIdleListener idleListener;
    public int width = 1;
    public int height = 1;

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnCameraMoveStartedListener(CameraMoveStartedListener listener) {
        this.moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(CameraIdleListener listener) {
        this.idleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera to look at target, keeping its zoom. */
    public void moveCamera(LatLng target) {
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted();
        }
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    public void snapshot(BitmapCallback callback) {
        callback.onSnapshotReady(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }
}
