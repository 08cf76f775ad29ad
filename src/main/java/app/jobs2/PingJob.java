package app.jobs2;

import android.content.Context;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;

import com.chat.android.MyApplication;
import com.chat.android.util.functions.NetworkException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import job.JobParameters;
import job.JobData;

public final class PingJob extends BackgroundTask {

    public static final String TAG = PingJob.class.getSimpleName();
    /** The key of this job's factory; getTag() gives the same. */
    public static final String TYPE = TAG;
    public static final Object LOCK = new Object();

    /**
     * One executor per job instance. After resetPing shuts it down, run() on this instance
     * schedules nothing.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(0));

    /**
     * Static, so a pause set by one instance blocks run() on every PingJob.
     */
    public static final AtomicBoolean paused = new AtomicBoolean(false);
    public static long lastPingTime = 0;

    public PingJob(Context context, JobParameters params) {
        super(context, params);
    }

    @Override
    public final String getTag() {
        return TAG;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final boolean shouldRetry(Exception e) {
        return (e instanceof NetworkException);
    }

    @Override
    public final JobData buildRequestData() {
        return null;
    }

    @Override
    public final void cancel() {
    }

    /** Schedules the ping task every 15 seconds unless the job is paused or shut down. */
    @Override
    public final void run() {
        if(!executor.isShutdown() && !paused.get()) {
            // The first ping has no delay. Each further call to run() adds another schedule
            // instead of replacing the existing one.
            executor.scheduleAtFixedRate(new androidx.activity.TargetActionRunnable(this, 26), 0, 15, TimeUnit.SECONDS);
        }
    }

    /**
     * Stops pinging while the user is inactive; if the client is reconnecting, its heartbeat is restarted instead of pausing.
     */
    public final void resetPing() {
        if (!MyApplication.getInstance().isUserActive()) {
            DdpClient client = ClientHolder.client;
            boolean wasReconnecting = client.reconnecting;
            // Cancels the scheduled pings even when the client is reconnecting. In that case only
            // the heartbeat keeps running.
            executor.shutdownNow();
            // Cleared so the next ping is not measured against the old time.
            lastPingTime = 0;
            paused.set(!wasReconnecting);
            if (wasReconnecting) {
                client.heartbeat.schedulePeriodic();
            }
        }
    }
}
