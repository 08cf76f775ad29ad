package com.chat.android.util;

/**
 * The job manager's debouncer: bursts of job changes are handled once.
 */
public class BackoffPolicy extends Debouncer {

    public BackoffPolicy(long threshold, int kind) {
        super(threshold, kind);
    }
}
