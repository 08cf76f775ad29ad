/*
 * Creates threads for an executor, naming each by the type given at construction: 0 gives
 * pingToServerThread, any other value forceDisconnectThread.
 */
package app.jobs2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    private static final int PING_THREAD = 0;

    public final int threadType;

    public NamedThreadFactory(int threadType) {
        this.threadType = threadType;
    }
    @Override
    public final Thread newThread(Runnable runnable) {
        switch (threadType) {
            case PING_THREAD: return new Thread(runnable, "pingToServerThread");
            default: return new Thread(runnable, "forceDisconnectThread");
        }
    }
}
