package app.chat.task;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared key-to-value map and value set updated by ChatTask.
 */
public final class UploadRegistry {

    /**
     * ChatTask kind 0 stores user id to conversation id here.
     */
    public static final ConcurrentHashMap valueByKey = new ConcurrentHashMap<>();

    /**
     * Holds the conversation ids registered by ChatTask kind 0.
     */
    public static final HashSet activeValues = new HashSet<>();
}
