package app.viewstate;

/** A screen's state as a ViewEventSource holds it: each event maps it to the next one. */
public interface ViewState {
}
