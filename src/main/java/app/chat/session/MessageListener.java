package app.chat.session;

/** The side that CryptoManager asks for missing sessions and tells of send results (MessageSender). */
public interface MessageListener {
}
