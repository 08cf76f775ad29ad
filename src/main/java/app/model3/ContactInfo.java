/*
 * Mutable holder: version starts at -1, label as empty string.
 */
package app.model3;

public final class ContactInfo {
    public int version = -1;
    public String label = "";
}
