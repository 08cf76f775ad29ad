/*
 * Once the job manager calls register, the probe keeps the manager and listens for connectivity
 * broadcasts. On each broadcast it asks the manager to enqueue work if the active network is
 * connected.
 */
package app.constraints;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import job.ConstraintObserver;
import job.JobManager;

/** Watches connectivity: when the network comes up, the job manager looks for work. */
public final class NetworkProbe extends BroadcastReceiver implements ConstraintObserver {
    public final Application application;
    public JobManager jobManager;

    public NetworkProbe(Application application) {
        this.application = application;
    }

    @Override
    public final void register(JobManager jobManager) {
        this.jobManager = jobManager;
        // Registering on the application context ties the receiver to the app process instead of a
        // single screen.
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A broadcast for a lost or still-connecting network, or one arriving before register,
        // does nothing.
        if (info != null && info.isConnected() && jobManager != null) {
            jobManager.requestEnqueue();
        }
    }
}
