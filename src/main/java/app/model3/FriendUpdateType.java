/*
 * Enum with a single constant, updateSelectedFriend.
 */
package app.model3;

public enum FriendUpdateType {
    updateSelectedFriend
}
