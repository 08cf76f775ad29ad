package app.audio;

/**
 * How a player's sound is played: AudioAttributes' content type, flags and usage, with the capture
 * policy (API 29+) and spatialization behaviour (API 32+) that TypedHandler applies when building
 * the platform attributes.
 */
public final class AudioConfig {
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int capturePolicy;
    public final int spatialization;

    public AudioConfig(int contentType, int flags, int usage, int capturePolicy, int spatialization) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.capturePolicy = capturePolicy;
        this.spatialization = spatialization;
    }
}
