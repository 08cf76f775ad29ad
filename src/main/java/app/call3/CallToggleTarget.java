package app.call3;

/** Target of the call screen's first on/off control, the microphone mute. */
public interface CallToggleTarget {
    void apply(boolean checked);
}
