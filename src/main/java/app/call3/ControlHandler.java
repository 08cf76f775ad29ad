package app.call3;

/** Applies the speaker toggle. */
public interface ControlHandler extends CallToggleTargetB {
}
