/*
 * Holds a tag and its value as two final strings.
 */
package app.chat.media2;

public final class TagPair {

    public final String tag;

    public final String value;

    public TagPair(String iTag, String iValue) {
        this.tag = iTag;
        this.value = iValue;
    }
}
