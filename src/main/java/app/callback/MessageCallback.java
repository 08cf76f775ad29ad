package app.callback;

/** Told when an attachment message has been sent; MessageSender is the one that is handed in. */
public interface MessageCallback {
}
