package androidx.emoji2.text;

import java.util.ArrayList;
import java.util.List;

import rd.Callback;

/**
 * A task that completes once with a result or an exception; its listeners hear of it once it has
 * completed, at once when they come later.
 */
public final class PlayCoreTask {
    public final Object b = new Object();
    public boolean d;
    public Object e;
    public Object f;
    private final List<Callback> listeners = new ArrayList<>();

    /** Adds a completion listener. */
    public final PlayCoreTask a(Callback listener) {
        boolean complete;
        synchronized (b) {
            complete = d;
            if (!complete) {
                listeners.add(listener);
            }
        }
        if (complete) {
            listener.onResult(this);
        }
        return this;
    }

    /** The result; throws the failure when the task failed. */
    public final Object c() {
        synchronized (b) {
            if (!d) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (e != null) {
                throw new RuntimeException((Exception) e);
            }
            return f;
        }
    }

    /** Completes the task with a failure. */
    public final void i(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object result, Exception exception) {
        List<Callback> toNotify;
        synchronized (b) {
            if (d) {
                throw new IllegalStateException("Task is already complete");
            }
            d = true;
            f = result;
            e = exception;
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Callback listener : toNotify) {
            listener.onResult(this);
        }
    }
}
