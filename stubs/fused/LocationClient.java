// Stand-in for Play services' fused location provider client (play-services-location needs the
// Play services host): a call runs at once on the device's own LocationManager and its answer
// completes the returned task.
package fused;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class LocationClient {
    public final Context context;
    public final int kind;

    public LocationClient(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Runs the call (method 0 is a read) and returns the task it completes. */
    public final Task runCall(int method, LocationCall call) {
        TaskCompletionSource source = new TaskCompletionSource();
        call.run(context, source);
        return source.getTask();
    }
}
