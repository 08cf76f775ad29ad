package app.listeners;

/** Listens to a media player's state and events. */
public interface PlaybackListener {
}
