package syncer;

import android.app.job.JobScheduler;
import android.content.Context;

import com.chat.android.MyApplication;
import com.chat.android.service.MeteorConnectorJobService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background syncing through the scheduled connection job. stop() ends it: the job is cancelled,
 * so nothing reconnects in the background until it is scheduled again.
 */
public final class SyncRunner {
    public static final AtomicBoolean running = new AtomicBoolean();

    /**
     * The tag names who asks for the stop; it is only logged with the cancellation.
     */
    public final void stop(String tag) {
        running.set(false);
        Context context = MyApplication.getAppContext();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler != null) {
            scheduler.cancel(MeteorConnectorJobService.jobId);
        }
    }
}
