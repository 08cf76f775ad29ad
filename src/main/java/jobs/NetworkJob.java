package jobs;

import android.content.Context;

import app.call6.CallManager;
import app.ddp.ClientHolder;
import app.jobs2.BackgroundTask;

import com.chat.android.util.functions.NetworkException;

import job.JobData;
import job.JobParameters;

/**
 * The start-up chain's network step (factory key "c"): once the network is there, a socket that
 * is not ready yet is connected, resuming the old session when it was reconnecting.
 */
public final class NetworkJob extends BackgroundTask {

    public NetworkJob(Context context, JobParameters params) {
        super(context, params);
    }

    @Override
    public final String getTag() {
        return "c";
    }

    @Override
    public final boolean shouldRetry(Exception e) {
        return e instanceof NetworkException;
    }

    @Override
    public final JobData buildRequestData() {
        return null;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void run() {
        if (!ClientHolder.client.ready) {
            CallManager.initConnection(true);
        }
    }
}
