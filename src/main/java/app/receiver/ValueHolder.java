package app.receiver;

/** A value that tasks posted elsewhere read: for the MessageSender hub, its ratchet store's realm. */
public class ValueHolder {
    public Object value;
}
