package app.view;

/** Told when a player or view is ready. */
public interface ReadyListener {
}
