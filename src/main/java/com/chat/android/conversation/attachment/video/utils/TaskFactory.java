package com.chat.android.conversation.attachment.video.utils;

/**
 * Estimates the size of a video encoded at a bit rate: the video stream plus a 128 kb/s audio
 * stream.
 */
public class TaskFactory {

    public static final int AUDIO_BITRATE = 128000;

    /** An estimate for a bit rate (bits per second) over a duration in milliseconds. */
    public SizeEstimate createTask(int bitrate, long durationMs) {
        return new SizeEstimate(bitrate, durationMs);
    }

    public static final class SizeEstimate {
        public final int bitrate;
        public final long durationMs;

        public SizeEstimate(int bitrate, long durationMs) {
            this.bitrate = bitrate;
            this.durationMs = durationMs;
        }

        /** The size in bytes. */
        public long execute() {
            return ((long) bitrate + AUDIO_BITRATE) * durationMs / 8000L;
        }
    }
}
