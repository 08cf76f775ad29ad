package app.call3;

/** Selects the video mute mode of AudioStateApplier. */
public interface ControlsCallback {
}
