package app.video.trim;

/** The video editor, which the trim view reports range changes to. */
public interface TrimEventListener {
}
