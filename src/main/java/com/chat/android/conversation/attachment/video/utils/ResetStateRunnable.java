package com.chat.android.conversation.attachment.video.utils;

/** A ResetStateRunnable clears the pending flag of a {@link PlaybackState} when run. */
public final class ResetStateRunnable implements Runnable {
    /** The {@link PlaybackState} instance to reset. */
    public final PlaybackState state;
    /**
     * The three flags act alike. If any one is set, run clears pending. If none is set, run does
     * nothing.
     */
    public final boolean resetOnStart;
    public final boolean resetOnStop;
    public final boolean resetOnError;

    /**
     * Instantiate a new ResetStateRunnable instance.
     *
     * @param state the {@link PlaybackState} instance to reset
     */
    public ResetStateRunnable(
            PlaybackState state, boolean resetOnStart, boolean resetOnStop, boolean resetOnError) {
        this.state = state;
        this.resetOnStart = resetOnStart;
        this.resetOnStop = resetOnStop;
        this.resetOnError = resetOnError;
    }

    /**
     * Clears the pending flag of the {@link PlaybackState} if any of the flags is set.
     */
    @Override
    public void run() {
        PlaybackState state = this.state;
        boolean resetOnStart = this.resetOnStart;
        boolean resetOnStop = this.resetOnStop;
        boolean resetOnError = this.resetOnError;
        if (resetOnStart || resetOnStop || resetOnError) {
            // The write happens under state.lock, so it is ordered with other code holding that
            // lock. A null state fails here only when a flag is set.
            synchronized (state.lock) {
                state.pending = false;
            }
        }
    }
}
