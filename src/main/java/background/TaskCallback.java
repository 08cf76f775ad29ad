package background;

/**
 * The callback that a realm provider (android.support.v4.media.RealmProvider) is handed in its g field by
 * whoever sets the provider up: it names the provider it belongs to and its kind.
 */
public final class TaskCallback {
    public final Object provider;
    public final int kind;

    public TaskCallback(Object provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }
}
