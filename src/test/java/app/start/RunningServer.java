package app.start;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.ddp.ClientHolder;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import stubserver.ChatServer;

/**
 * A server stand-in on a free port for one test, named to the app by the chat.server property; the
 * app's socket client (a static) starts over, as in a new process.
 */
public final class RunningServer extends ExternalResource {
    public final ChatServer server;

    public RunningServer() {
        try {
            server = new ChatServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void before() {
        ClientHolder.client.reset();
        System.setProperty("chat.server", "127.0.0.1:" + server.getPort());
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.clearProperty("chat.server");
    }

    /**
     * androidx's process lifecycle (whether the app is in the foreground: its socket connects, a
     * message shown in the open chat is seen) is a static, attached once to an earlier test's
     * application and left in its state: it starts over, as in a new process, for this one.
     */
    public static void freshProcessLifecycle() throws Exception {
        Object process = ProcessLifecycleOwner.get();
        for (String field : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field counter = ProcessLifecycleOwner.class.getDeclaredField(field);
            counter.setAccessible(true);
            counter.set(process, counter.getType() == int.class ? 0 : true);
        }
        Method attach = ProcessLifecycleOwner.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(process, RuntimeEnvironment.getApplication());
    }
}
