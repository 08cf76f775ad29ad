package app.mapping;

/** Maps a value to a long. */
public interface LongTransform {
    long passThroughLong(long value);
}
