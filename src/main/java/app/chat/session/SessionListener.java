package app.chat.session;

/** The side a key request reports the friend's parameters to (MessageSender). */
public interface SessionListener {
}
