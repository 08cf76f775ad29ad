// Stand-in for WebRTC's org.webrtc.CameraVideoCapturer (native library, not on the JVM): a camera
// capturer that switches between the device's cameras and reports camera events; it captures
// nothing.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String description);

        void onCameraDisconnected();

        void onCameraFreezed(String description);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String description);
    }

    void switchCamera(CameraSwitchHandler handler);

    void switchCamera(CameraSwitchHandler handler, String cameraName);
}
