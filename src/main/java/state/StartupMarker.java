package state;

/** Marks a step of the services' start; kind 0 is the start of initialize. */
public final class StartupMarker {
    public final int kind;

    public StartupMarker(int kind) {
        this.kind = kind;
    }
}
