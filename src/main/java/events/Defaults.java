package events;

/**
 * Holds the configuration currently in force.
 */
public final class Defaults {
    public static DefaultConfig current = new DefaultConfig();
}
