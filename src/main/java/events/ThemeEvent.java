package events;

/** Posted on the event bus when the app's theme setting changes; theme is the stored value. */
public final class ThemeEvent {
    public final String theme;

    public ThemeEvent(String theme) {
        this.theme = theme;
    }
}
