package app.call3;

/** Target of the call screen's second on/off control, the speaker. */
public interface CallToggleTargetB {
    void apply(boolean checked);
}
