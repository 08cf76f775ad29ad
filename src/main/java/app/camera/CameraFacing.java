package app.camera;

/**
 * Key type of CameraRegistry.cameraIdsByFacing.
 */
public enum CameraFacing {
    /** Front-facing camera. */
    FRONT,

    /** Rear-facing camera. */
    REAR
}
