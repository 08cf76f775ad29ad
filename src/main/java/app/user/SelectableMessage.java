package app.user;

/** A chat row of the chats list that can be selected. */
public interface SelectableMessage {
}
