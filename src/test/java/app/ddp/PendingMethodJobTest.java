package app.ddp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.os.Looper;

import com.chat.android.MyApplication;
import com.chat.android.service.MeteorConnectorJobService;

import app.chat.model.ContactRecord;
import io.realm.n0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 14's rule: a method called while the socket is down is kept as a pending method, and going
 * to the background then schedules the reconnect job; with nothing left to send no job is
 * scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingMethodJobTest {

    @Test
    public void pendingMethodSchedulesTheReconnectJob() throws Exception {
        MyApplication app = MyApplication.getInstance();
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        app.sessionState.active = true;
        app.onBackground();
        assertTrue("nothing to send", jobs.getAllPendingJobs().isEmpty());

        ClientHolder.client.call("updatePNToken", new Object[]{"token-1"}, null);
        for (int i = 0; i < 100 && pendingMethods() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, pendingMethods());
        app.sessionState.active = true;
        app.onBackground();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MeteorConnectorJobService.jobId, jobs.getAllPendingJobs().get(0).getId());
    }

    private static long pendingMethods() {
        n0_2 realm = n0_2.getDefaultInstance();
        long count = realm.n0(ContactRecord.class).l().size();
        realm.close();
        return count;
    }
}
