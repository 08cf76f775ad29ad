package app.message;

/**
 * Who is told the outcome of sending an attachment message: the chat's message sender, which
 * the uploaders hand the result back to.
 */
public interface MessageCallback {
}
