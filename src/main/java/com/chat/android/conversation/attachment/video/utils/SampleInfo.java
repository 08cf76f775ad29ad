/*
 * Mutable record of a track index, time offset and sample duration.
 */
package com.chat.android.conversation.attachment.video.utils;

public final class SampleInfo {

    public int trackIndex;
    public long timeOffset;
    public long sampleDuration;
}
