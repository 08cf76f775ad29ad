package app.model3;

/** Posted when a chat's notification sound changed, so that screens showing it reload it. */
public final class SoundChangedMessage {
}
