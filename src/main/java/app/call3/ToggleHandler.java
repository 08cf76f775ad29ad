package app.call3;

/** Applies the mute toggle. */
public interface ToggleHandler extends CallToggleTarget {
}
