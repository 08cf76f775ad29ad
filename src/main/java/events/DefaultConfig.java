package events;

/**
 * The configuration that the app starts with, before the server sends its own.
 */
public final class DefaultConfig {
}
