// Stand-in for WebRTC's camera capturers (native library, not on the JVM): keeps which camera is
// in use and whether it captures, and reports the camera events a real capturer would; no camera
// is opened and no frame is made.
package org.webrtc;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler events;
    String cameraName;
    private CapturerObserver observer;
    boolean capturing;

    CameraCapturer(CameraEnumerator enumerator, String cameraName, CameraEventsHandler events) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
        this.events = events;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (capturing) {
            return;
        }
        capturing = true;
        events.onCameraOpening(cameraName);
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (observer != null) {
            observer.onCapturerStopped();
        }
        events.onCameraClosed();
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /** Goes to the next camera in the enumerator's order. */
    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        List<String> names = Arrays.asList(enumerator.getDeviceNames());
        if (names.size() < 2) {
            handler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        switchCamera(handler, names.get((names.indexOf(cameraName) + 1) % names.size()));
    }

    @Override
    public synchronized void switchCamera(CameraSwitchHandler handler, String name) {
        if (!Arrays.asList(enumerator.getDeviceNames()).contains(name)) {
            handler.onCameraSwitchError("Camera " + name + " does not exist.");
            return;
        }
        if (capturing) {
            events.onCameraClosed();
            events.onCameraOpening(name);
        }
        cameraName = name;
        handler.onCameraSwitchDone(enumerator.isFrontFacing(name));
    }
}
