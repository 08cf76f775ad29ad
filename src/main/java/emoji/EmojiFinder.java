package emoji;

import com.vanniktech.emoji.EmojiRange;
import com.vanniktech.emoji.EmojiUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

/** Finds the emojis of a message text through the installed emoji set. */
public final class EmojiFinder {
    private static final EmojiFinder INSTANCE = new EmojiFinder();

    /** A text written only in Persian (Arabic script) letters, digits, spaces and punctuation. */
    public final Pattern persianPattern = Pattern.compile("^[\\u0600-\\u06FF\\uFB50-\\uFDFF\\uFE70-\\uFEFF\\u200C\\s\\d\\p{P}]+$");

    public static EmojiFinder getInstance() {
        return INSTANCE;
    }

    /** The emojis of text with their positions, in text order; empty for a null text. */
    public final ArrayList<EmojiRange> findEmojis(CharSequence text) {
        return text == null ? new ArrayList<>() : new ArrayList<>(EmojiUtils.emojis(text));
    }
}
