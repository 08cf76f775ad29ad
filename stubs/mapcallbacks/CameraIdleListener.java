// Stand-in for Google Maps' camera-idle listener (OnCameraIdleListener).
package mapcallbacks;

public interface CameraIdleListener {
    void onCameraIdle();
}
