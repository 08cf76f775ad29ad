package app.media3;

/** Observes the progress of a media task (compression, upload). */
public interface MediaTaskObserver {
}
