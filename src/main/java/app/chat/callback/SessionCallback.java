package app.chat.callback;

/** CryptoManager's session side as the delivery tasks name it (MessageSender). */
public interface SessionCallback {
}
