// Stand-in for ExoPlayer 2's TraceUtil and Assertions.checkNotNull, which R8 merged under this
// name: trace sections go to android.os.Trace.
package yd;

import android.os.Trace;

public final class TraceAndNullChecks {

    private TraceAndNullChecks() {
    }

    /** Starts a trace section. */
    public static void c(String sectionName) {
        Trace.beginSection(sectionName);
    }

    /** Ends the last trace section. */
    public static void y() {
        Trace.endSection();
    }

    /** The reference, which must not be null. */
    public static <T> T n(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
