package relays;

/**
 * The media preview's load action (kind 23 of the preview's actions): MediaPreviewViewModel keeps
 * it and checks it is there before each load; the load itself is the LoadPreviewCallable it starts.
 */
public final class ActionRelay {
    public final int kind;

    public ActionRelay(int kind) {
        this.kind = kind;
    }
}
