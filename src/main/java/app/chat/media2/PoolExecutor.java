package app.chat.media2;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/** The job store's executor: runs each task on the given thread pool. */
public final class PoolExecutor implements Executor {
    public final ThreadPoolExecutor pool;

    public PoolExecutor(ThreadPoolExecutor pool) {
        this.pool = pool;
    }

    @Override
    public final void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
