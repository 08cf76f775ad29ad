/*
 * Drives two background paths of a signed-in install against the stub chat server that the
 * RunningServer rule starts for each test. Before each test, the active network is given an
 * internet capability and a signed-in member is stored. One test then runs the reconnect job
 * service, and the other feeds a push message and then a new token to the messaging service. Both
 * watch either the login frames the backend logs into frames or the server-side member state. They
 * pump the main looper in waitFor until the effect shows or twenty seconds pass.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import com.chat.android.FcmListenerService;
import com.chat.android.service.ForegroundNotificationService;
import com.chat.android.service.MeteorConnectorJobService;
import com.google.firebase.messaging.RemoteMessage;

import app.ddp.ClientHolder;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.Backend;
import stubserver.ChatServer;

/**
 * Job 14 for a signed-in install that is online and in the background: the background job
 * reconnects and signs in over the socket, and finishes without asking to run again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndBackgroundTest {
    private static final String PHONE = "+4915100000001";
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;
    /**
     * The backend's log callback can add lines while a test streams over the list, and a
     * copy-on-write list lets that stream read a snapshot without a
     * ConcurrentModificationException.
     */
    private final List<String> frames = new CopyOnWriteArrayList<>();

    @Before
    public void signIn() throws Exception {
        // Each line the backend logs lands in frames, so the tests can look for the "login" method
        // call.
        server.backend.log = frames::add;
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Code that asks ConnectivityManager for the active network's capabilities now sees it as
        // having internet.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        // The member for PHONE is stored as signed in against this server before either test runs.
        SignedIn.store(server, PHONE);
    }

    @Test
    public void backgroundJobReconnectsTheSocket() throws Exception {
        ServiceController<MeteorConnectorJobService> job = Robolectric.buildService(MeteorConnectorJobService.class).create();
        // Under the JobService contract, true means the work continues asynchronously after
        // onStartJob returns; the job parameters are null here.
        assertTrue(job.get().onStartJob(null));
        assertTrue("signed in over the socket", waitFor(() -> frames.stream().anyMatch(f -> f.contains("\"login\""))));
        // the job checks the connection after its grace time
        assertTrue(waitFor(() -> {
            // Each poll moves the main looper's clock on by the job's check delay, so the delayed
            // connection check gets to run; plain idling would never reach it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MeteorConnectorJobService.CHECK_DELAY_MS));
            return shadowOf(job.get()).getIsJobFinished();
        }));
        // Checked only after the job has finished, so this is its final answer: it must not ask to
        // run again.
        assertFalse(shadowOf(job.get()).getIsRescheduleNeeded());
        assertEquals(0, MeteorConnectorJobService.status);
    }

    /**
     * Polls up to 20 s. Between tries it runs due main-looper tasks and sleeps 50 ms so that work
     * on other threads can progress. The condition is evaluated once more at the end, so it still
     * counts if it turns true at the deadline; on timeout this returns false and the caller's
     * assertTrue fails.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void pushWakesTheConnectionAndTheNewTokenReachesTheServer() throws Exception {
        // Android binds the foreground service that the push shows
        ServiceController<ForegroundNotificationService> foreground = Robolectric.buildService(ForegroundNotificationService.class).create();
        // Binding to ForegroundNotificationService now hands back the binder from the service
        // built above, rather than leaving the bind unanswered.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForegroundNotificationService.class), foreground.get().onBind(null));
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        // The message carries an empty bundle; the test relies only on its arrival waking the
        // socket connection.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        // a method sent before the login's answer is refused by the server ("Not logged in")
        assertTrue("signed in over the socket", waitFor(() -> ClientHolder.client.resumed));
        // The token is sent only after the socket has resumed, so the method carrying it is not
        // refused.
        service.onNewToken("token-1");
        Backend.Member member = server.backend.addMember(PHONE);
        // The member is looked up through addMember for PHONE, and its pnToken is polled until the
        // token the service was given arrives.
        assertTrue(waitFor(() -> "token-1".equals(member.pnToken)));
    }
}
