package com.chat.android.conversation.attachment.video.utils;

import java.util.HashMap;

/**
 * The tokens of the task ids that have main-thread callbacks pending; guard with the map's lock.
 */
public final class TaskTokenRegistry {

    public static final HashMap<String, TaskToken> tokens = new HashMap<>();

    private TaskTokenRegistry() {
    }
}
