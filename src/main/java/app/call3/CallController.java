package app.call3;

/** Controls the running call from the call screen's camera control. */
public interface CallController extends CameraTarget {
}
