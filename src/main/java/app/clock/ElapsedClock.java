/*
 * Gives the current time in milliseconds: type 0 reads time since boot, counting deep sleep, and
 * any other type reads wall-clock time.
 */
package app.clock;

import android.os.SystemClock;

public final class ElapsedClock implements Clock {
    public final int clockType;

    public ElapsedClock(int type) {
        this.clockType = type;
    }

    @Override
    public long elapsedMillis() {
        switch (clockType) {
            case 0:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }
}
