/*
 * Mutable holder: id, name, avatar URL and unread count; strings start empty.
 */
package app.model3;

public final class ChatMessageInfo {
	public int id;
	public String name = "";
	public String avatarUrl = "";
	public int unreadCount = 0;
}
