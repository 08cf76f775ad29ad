package app.chat.conversation;

public final class MessageSender {
    public final int kind;

    public MessageSender(int kind) {
        this.kind = kind;
    }
}
