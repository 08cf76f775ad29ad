package app.chat.timer;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared key-to-value map and value set updated by ChatTask.
 */
public final class WriteRegistry {

    /**
     * The default branch of ChatTask stores user id to conversation id here.
     */
    public static final ConcurrentHashMap valueByKey = new ConcurrentHashMap<>();

    /**
     * Holds the conversation ids registered by the default branch of ChatTask.
     */
    public static final HashSet activeValues = new HashSet<>();
}
