package events;

/** Posted on the event bus when an attachment of a message changed; messageId names the message. */
public final class AttachmentEvent {
    public final String messageId;

    public AttachmentEvent(String messageId) {
        this.messageId = messageId;
    }
}
