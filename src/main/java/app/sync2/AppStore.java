package app.sync2;

/**
 * The store that session records belong to. Its checker names the one thread that may read or
 * write them.
 */
public final class AppStore {
    public final ThreadChecker checker;

    public AppStore(Thread owner) {
        this.checker = new ThreadChecker(owner);
    }

    /**
     * Throws while the store has no checker yet.
     */
    public static void ensureInitialized(ThreadChecker checker) {
        if (checker == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class ThreadChecker {
        public final Thread owner;

        public ThreadChecker(Thread owner) {
            this.owner = owner;
        }

        public final void checkThread() {
            if (Thread.currentThread() != owner) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }
}
