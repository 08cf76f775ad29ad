package app.start;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.rules.ExternalResource;
import stubserver.ChatServer;

/** A server stand-in on a free port for one test, named to the app by the chat.server property. */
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
}
