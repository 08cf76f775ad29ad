package emoji;

import java.util.regex.Pattern;

/** Link forms in message texts. */
public final class LinkPatterns {
    /** A link with a scheme other than http, https or mailto, e.g. "tg://resolve?domain=x". */
    public static final Pattern NONSTANDARD_LINK = Pattern.compile("\\b(?!(?:https?|mailto):)[a-zA-Z][a-zA-Z0-9+.-]*://\\S+");

    private LinkPatterns() {
    }
}
