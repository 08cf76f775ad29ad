// Stand-in for Google Maps' camera-move-started listener (OnCameraMoveStartedListener).
package mapcallbacks;

public interface CameraMoveStartedListener {
    void onCameraMoveStarted();
}
