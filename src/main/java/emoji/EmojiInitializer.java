package emoji;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

/**
 * Makes sure that the emoji set is installed before a screen builds an emoji popup: reading
 * {@link #state} installs the Google emoji set unless the application already did.
 */
public final class EmojiInitializer {
    /** 1 when the emoji set was already installed, 2 when it was installed here. */
    public static final int state;

    static {
        int installed;
        try {
            EmojiManager.getInstance().verifyInstalled();
            installed = 1;
        } catch (IllegalStateException notInstalled) {
            EmojiManager.install(new GoogleEmojiProvider());
            installed = 2;
        }
        state = installed;
    }

    private EmojiInitializer() {
    }
}
