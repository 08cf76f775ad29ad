package app.mapping;

/** Maps a value to a long. */
public interface LongTransform {
}
