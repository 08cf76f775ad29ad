/*
 * Handles WebRTC camera capturer events, but only a camera close has any effect. It treats
 * CallState.orientation as the camera state. A close in any state other than 3 or 5 sets it to 4
 * and sends a CLOSED_ANOTHER_WAY mute-video request, while a close at 5 moves it to 2.
 */
package app.call4;

import app.call3.CallState;
import app.call3.VideoPreviewState;

import org.webrtc.CameraVideoCapturer;

public final class CameraStateHandler implements CameraVideoCapturer.CameraEventsHandler {
    @Override
    public final void onCameraOpening(String s) {
    }

    @Override
    public final void onFirstFrameAvailable() {
    }

    @Override
    public final void onCameraFreezed(String s) {
    }

    @Override
    public final void onCameraError(String s) {
    }

    @Override
    public final void onCameraDisconnected() {
    }

    @Override
    public final void onCameraClosed() {
        // Camera closed from outside the app: mark it and notify the service
        if (!(CallState.orientation == 3 || CallState.orientation == 5)) {
            CallState.orientation = 4;
            new CallServiceIntents().sendMuteVideo(VideoPreviewState.CLOSED_ANOTHER_WAY);
        }
        // 3 and 5 both skip the notice above. Only 5 is changed here, so 3 stays as it was.
        if (CallState.orientation == 5) {
            CallState.orientation = 2;
        }
    }
}
