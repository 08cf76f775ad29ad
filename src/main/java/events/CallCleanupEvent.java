package events;

/**
 * Posted sticky on the event bus when a call's cleanup turns the proximity screen-off back off,
 * so that a screen created later still learns that the proximity mode ended.
 */
public final class CallCleanupEvent {
}
