package app.video.trim;

/** The trim view's controller: told when the thumbnail strip has loaded and about trim range changes. */
public interface TrimListener {
}
