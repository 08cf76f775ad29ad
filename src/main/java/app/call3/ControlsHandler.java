package app.call3;

/** Owner of the video mute (camera) toggle. */
public interface ControlsHandler {
}
