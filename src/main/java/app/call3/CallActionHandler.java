package app.call3;

/** Starts the switch from a voice to a video call. */
public interface CallActionHandler extends CallEndTarget {
}
