package app.conversation.input;

/**
 * Marks the screen that hosts a conversation's input bar (ConversationActivity); the bar and its
 * audio recorder report to it.
 */
public interface ConversationHost {
}
