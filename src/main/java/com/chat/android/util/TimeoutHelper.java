package com.chat.android.util;

import java.util.concurrent.TimeUnit;

/**
 * A timeout measured in the given time unit.
 */
public final class TimeoutHelper {

    public final TimeUnit unit;

    /** When the timeout last started, in milliseconds; reset() starts it again. */
    public long startTime = System.currentTimeMillis();

    public TimeoutHelper(TimeUnit unit) {
        this.unit = unit;
    }

    public void reset() {
        startTime = System.currentTimeMillis();
    }
}
