/*
 * Mutable pair of long values, start and end.
 */
package com.chat.android.conversation.attachment.video.utils;

public final class LongPair {

    public long start;
    public long end;
}
