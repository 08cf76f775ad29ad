// Stand-in for Play services' LocationRequest (play-services-location needs the Play services
// host): the request's fields under the names the app sets (a priority, b interval, c fastest
// interval, v whether the fastest interval was set explicitly).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public int a = PRIORITY_BALANCED_POWER_ACCURACY;
    public long b = 3600000L;
    public long c = 600000L;
    public boolean v;

    /** Checks an interval in milliseconds. */
    public static void k(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }

    @Override
    public String toString() {
        return "Request[priority " + a + " requested=" + b + "ms fastest=" + c + "ms]";
    }
}
