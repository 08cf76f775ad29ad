package com.chat.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs only the latest of quickly repeated tasks, on the main thread. With kind 0 a task runs
 * once no other has come for the whole wait; with kind 1 the latest task runs at most once per
 * wait, so that a steady stream still shows progress.
 */
public class Debouncer {

    public final long threshold;
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private final Runnable runPending = this::runPending;

    public Debouncer(long threshold, int kind) {
        this.threshold = threshold;
        this.kind = kind;
    }

    public synchronized void debounce(Runnable task) {
        boolean waiting = pending != null;
        pending = task;
        if (kind == 0) {
            handler.removeCallbacks(runPending);
            handler.postDelayed(runPending, threshold);
        } else if (!waiting) {
            handler.postDelayed(runPending, threshold);
        }
    }

    public synchronized void cancel() {
        handler.removeCallbacks(runPending);
        pending = null;
    }

    private void runPending() {
        Runnable task;
        synchronized (this) {
            task = pending;
            pending = null;
        }
        if (task != null) {
            task.run();
        }
    }
}
