package app.call3;

/** Owner of the video mute toggle, handed to SpeakerToggleListener. */
public interface TaskFactory extends ControlsHandler {
}
