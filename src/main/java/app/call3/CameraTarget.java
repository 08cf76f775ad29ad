package app.call3;

/** Target of the front and rear camera control. */
public interface CameraTarget {
}
