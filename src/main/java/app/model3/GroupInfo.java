/*
 * Mutable holder for a member count that starts at -1.
 */
package app.model3;

public final class GroupInfo {
    public int memberCount = -1;
}
