/*
 * Builds a BackgroundTask whose run() only counts its calls, hands it alone to a JobChain on the
 * application's job manager, and polls until the task's result state is SUCCESS. It then checks
 * that run() was called exactly once.
 */
package job;

import static org.junit.Assert.assertEquals;

import app.jobs2.BackgroundTask;

import com.chat.android.MyApplication;

import common.JobChain;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The job engine's rule: a job handed to it as the app hands a video's compression to it
 * (MediaAttachmentHandler, MultiTaskCallback) runs to its end once and is marked done.
 */
@RunWith(RobolectricTestRunner.class)
public class JobChainTest {

    @Test
    public void aFinishedJobRunsOnce() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        JobParameters params = new JobParameters();
        params.id = "job-1";
        params.maxAttempts = -1;
        BackgroundTask task = new BackgroundTask(null, params) {
            public void run() {
                runs.incrementAndGet();
            }
            public void cancel() {
            }
            public JobData buildRequestData() {
                return null;
            }
            public String getTag() {
                return "once";
            }
            // With no retry, a failing run would not be run again and counted twice.
            public boolean shouldRetry(Exception exc) {
                return false;
            }
        };
        new JobChain(MyApplication.getInstance().networkMonitor.jobManager, Collections.singletonList(task)).enqueue();
        // Up to 100 polls of 50 ms, about 5 s; on timeout the asserts below still run and report
        // the state reached.
        for (int i = 0; i < 100 && task.result.state != JobState.SUCCESS; i++) {
            Thread.sleep(50);
        }
        // A count of 2 or more would mean the engine ran a finished job again.
        assertEquals(1, runs.get());
        assertEquals(JobState.SUCCESS, task.result.state);
    }
}
