package messaging;

/**
 * The messaging mode the app runs in; 0 is the default one.
 */
public final class MessagingDefaults {
    public static int mode;
}
