package app.proximity;

/** The view that the audio recorder reports its start, stop and cancel to. */
public interface RecorderListener {
}
