package app.call5;

/** Answers touches on the video call's picture-in-picture renderers. */
public interface CallUiCallback {
}
