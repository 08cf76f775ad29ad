package app.imaging;

/** Reads the orientation of an image or screen. */
public interface OrientationReader {
}
