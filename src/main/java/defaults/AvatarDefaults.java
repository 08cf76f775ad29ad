package defaults;

/** Defaults of the avatar views. */
public final class AvatarDefaults {
    /** Side of an avatar, in dp, where a layout gives none. */
    public static final int size = 48;

    private AvatarDefaults() {
    }
}
