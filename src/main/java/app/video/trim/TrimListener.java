package app.video.trim;

/** Told about changes of a video's trim range. */
public interface TrimListener {
}
