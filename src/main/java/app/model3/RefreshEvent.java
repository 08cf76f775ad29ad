package app.model3;

/** Asks the chat list to redraw its rows. */
public final class RefreshEvent {
}
