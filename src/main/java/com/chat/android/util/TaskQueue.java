package com.chat.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * A named thread that runs posted tasks one after another. Its handler is set once the thread has
 * started; wait on ready before using it.
 */
public class TaskQueue extends Thread {

    public final CountDownLatch ready = new CountDownLatch(1);
    public volatile Handler handler;

    public TaskQueue(String name) {
        super(name);
        start();
    }

    public void post(Runnable task) {
        try {
            ready.await();
            handler.post(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        ready.countDown();
        Looper.loop();
    }
}
