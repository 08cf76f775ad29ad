package com.chat.android.util;

import java.util.concurrent.TimeUnit;

/**
 * A timeout measured in the given time unit.
 */
public final class TimeoutHelper {

    public final TimeUnit unit;

    public TimeoutHelper(TimeUnit unit) {
        this.unit = unit;
    }
}
