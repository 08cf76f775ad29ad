package com.chat.android.conversation.attachment.video.utils;

/**
 * Marks the main-thread callbacks posted for one task id, so that they can be removed together.
 */
public class TaskToken {

    public final String id;
    public int runnablesCount;

    public TaskToken(String id) {
        this.id = id;
    }
}
