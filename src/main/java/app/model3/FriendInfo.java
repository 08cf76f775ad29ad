/*
 * Mutable holder: nickname starts empty, status starts at -1.
 */
package app.model3;

public final class FriendInfo {
    public String nickname = "";
    public int status = -1;
}
