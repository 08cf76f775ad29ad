package lang;

/** The language of the signed-in user's locale, as the server's language tag. */
public final class LanguageTag {
    public final String language;

    public LanguageTag(String language) {
        this.language = language;
    }
}
