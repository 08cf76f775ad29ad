// Stand-in for ExoPlayer 2's AudioAttributes, under the name the app's voice-note player uses.
package audio;

/**
 * Equality here is object identity, whereas ExoPlayer's AudioAttributes compares these fields.
 */
public final class SoundAttributes {

    public static final SoundAttributes DEFAULT = new SoundAttributes(0, 0, 1, 1, 0);

    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    public final int spatializationBehavior;

    public SoundAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
    }
}
