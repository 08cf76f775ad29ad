package com.chat.android.conversation.attachment.video.utils;

/**
 * Receives the number of the first sample of a parsed audio frame.
 */
public class SampleNumberHolder {

    public long sampleNumber;

    public SampleNumberHolder(long sampleNumber) {
        this.sampleNumber = sampleNumber;
    }
}
