/*
 * A single-thread pool that runs the tasks of one of six static task queues, chosen by mode 0 to
 * 5, and pairs each task with a realm. A queue's drain step runs under both this executor's
 * monitor and the queue's lock, and hands over the head task only while that queue's running flag
 * is clear, then sets the flag. beforeExecute gives the task a realm from this executor's
 * RealmProvider; afterExecute hands that realm back, clears the flag and drains again, so each
 * queue moves on by one task per completion. Every runnable that runs here must be a
 * BackgroundTask, or the casts throw ClassCastException.
 */
package app.executor;

import android.support.v4.media.RealmProvider;

import app.text.AudioSampleRates;

import background.BackgroundTask;
import background.TaskCallback;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.n0_2;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskExecutor extends ThreadPoolExecutor {
    /**
     * beforeExecute stores this provider's h() result on each task, and afterExecute passes the
     * task's realm back to its b().
     */
    public final RealmProvider executor;

    /**
     * Sets which queue is served: 0 First, 1 Second, 2 Third, 3 Fourth, 4 Fifth, and any other
     * value Sixth. The constructor sets it, and drainQueue and afterExecute read it.
     */
    public int mode;

    /**
     * An empty queue only clears the flag. Otherwise the head is polled and executed only if the
     * flag is clear, so a call made while a task runs leaves the next task in the queue until
     * afterExecute drains again.
     */
    private synchronized void drainFirstQueue() {
        synchronized (FirstTaskQueue.lock) {
            LinkedBlockingQueue<BackgroundTask> linkedBlockingQueue = FirstTaskQueue.queue;
            if (linkedBlockingQueue.isEmpty()) {
                FirstTaskQueue.running = false;
            } else if (!FirstTaskQueue.running) {
                FirstTaskQueue.running = true;
                execute((Runnable) linkedBlockingQueue.poll());
            }
        }
    }

    /**
     * Runs from afterExecute on the worker thread, even after a task threw, because the pool calls
     * afterExecute with the throwable. The flag must be cleared before draining; otherwise the
     * drain would see the queue as busy and the next task would never start.
     */
    private void finishFirstQueue(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        n0_2 release = ((BackgroundTask) r).realm;
        FirstTaskQueue.getInstance().getExecutor().b(release);
        synchronized (FirstTaskQueue.lock) {
            FirstTaskQueue.running = false;
        }
        FirstTaskQueue.getInstance().drainQueue();
    }

    private synchronized void drainSecondQueue() {
        synchronized (SecondTaskQueue.lock) {
            LinkedBlockingQueue<BackgroundTask> linkedBlockingQueue = SecondTaskQueue.queue;
            if (linkedBlockingQueue.isEmpty()) {
                SecondTaskQueue.running = false;
            } else if (!SecondTaskQueue.running) {
                SecondTaskQueue.running = true;
                execute((Runnable) linkedBlockingQueue.poll());
            }
        }
    }

    private void finishSecondQueue(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        n0_2 release = ((BackgroundTask) r).realm;
        SecondTaskQueue.getInstance().getExecutor().b(release);
        synchronized (SecondTaskQueue.lock) {
            SecondTaskQueue.running = false;
        }
        SecondTaskQueue.getInstance().drainQueue();
    }

    /**
     * Each overload passes a fixed mode, so a typed null picks the queue: no argument gives 0,
     * Object gives 1, SharedStaticHelpers 2, FourthQueueMarker 3, FifthQueueMarker 4 and
     * SixthQueueMarker 5.
     */
    public TaskExecutor() {
        this(0);
    }

    public TaskExecutor(Object marker) {
        this(1);
    }

    public TaskExecutor(SharedStaticHelpers marker) {
        this(2);
    }

    public TaskExecutor(FourthQueueMarker marker) {
        this(3);
    }

    public TaskExecutor(FifthQueueMarker marker) {
        this(4);
    }

    public TaskExecutor(SixthQueueMarker marker) {
        this(5);
    }

    /**
     * A core and maximum size of 1 gives a single worker thread, and the work queue holds up to
     * 1000 pending runnables. Each instance builds its own RealmProvider around a fresh single-thread
     * executor. That RealmProvider hands out and takes back the task realms.
     */
    public TaskExecutor(int mode) {
        // Core and maximum are both 1, so the 50 ms keep-alive only applies to threads beyond the
        // core size, and the single worker is not timed out unless core timeout is turned on.
        super(1, 1, 50, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1000), createHandler(mode));
        this.mode = mode;
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        RealmProvider appDataManager = new RealmProvider(0);
        appDataManager.b = new Object();
        appDataManager.c = new AtomicReference();
        appDataManager.d = new AtomicReference();
        appDataManager.e = new AtomicInteger(0);
        appDataManager.f = new ThreadLocal();
        appDataManager.g = new TaskCallback(appDataManager, 0);
        appDataManager.h = new AtomicBoolean(false);
        appDataManager.a = executorService;
        this.executor = appDataManager;
    }

    // Picks the pool's last constructor argument by mode.
    private static com.bumptech.glide.load.engine.TaskExecutorThreadFactory createHandler(int mode) {
        // Mode 1 passes a typed null of AudioSampleRates, and mode 0 or any unknown mode falls
        // through to the Object overload, so the factory overload does not always match the marker
        // type the constructor used.
        if (mode == 1) {
            return new com.bumptech.glide.load.engine.TaskExecutorThreadFactory((AudioSampleRates) null);
        }
        if (mode == 2) {
            return new com.bumptech.glide.load.engine.TaskExecutorThreadFactory((SharedStaticHelpers) null);
        }
        if (mode == 3) {
            return new com.bumptech.glide.load.engine.TaskExecutorThreadFactory((FourthQueueMarker) null);
        }
        if (mode == 4) {
            return new com.bumptech.glide.load.engine.TaskExecutorThreadFactory((FifthQueueMarker) null);
        }
        if (mode == 5) {
            return new com.bumptech.glide.load.engine.TaskExecutorThreadFactory((SixthQueueMarker) null);
        }
        return new com.bumptech.glide.load.engine.TaskExecutorThreadFactory((Object) null);
    }

    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        // All six branches do the same thing: call the superclass hook, then store this provider's
        // h() result in the task's realm field, which the task's run method reads, as ReportTask
        // does.
        switch (this.mode) {
            case 0:
                super.beforeExecute(t, r);
                ((BackgroundTask) r).realm = this.executor.h();
                return;
            case 1:
                super.beforeExecute(t, r);
                ((BackgroundTask) r).realm = this.executor.h();
                return;
            case 2:
                super.beforeExecute(t, r);
                ((BackgroundTask) r).realm = this.executor.h();
                return;
            case 3:
                super.beforeExecute(t, r);
                ((BackgroundTask) r).realm = this.executor.h();
                return;
            case 4:
                super.beforeExecute(t, r);
                ((BackgroundTask) r).realm = this.executor.h();
                return;
            default:
                super.beforeExecute(t, r);
                ((BackgroundTask) r).realm = this.executor.h();
                return;
        }
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        // Each branch hands the realm back through the queue class's static instance rather than
        // this; the two are the same object when the queue's getInstance built this executor. Each
        // branch follows the same order: superclass hook, return the realm, clear the running flag
        // under the queue lock, then drain for the next task.
        switch (this.mode) {
            case 0:
                finishFirstQueue(r, t);
                return;
            case 1:
                finishSecondQueue(r, t);
                return;
            case 2:
                super.afterExecute(r, t);
                n0_2 release0 = ((BackgroundTask) r).realm;
                ThirdTaskQueue.getInstance().getExecutor().b(release0);
                synchronized (ThirdTaskQueue.lock) {
                    ThirdTaskQueue.running = false;
                }
                ThirdTaskQueue.getInstance().drainQueue();
                return;
            case 3:
                super.afterExecute(r, t);
                n0_2 release = ((BackgroundTask) r).realm;
                FourthTaskQueue.getInstance().getExecutor().b(release);
                synchronized (FourthTaskQueue.lock) {
                    FourthTaskQueue.running = false;
                }
                FourthTaskQueue.getInstance().drainQueue();
                return;
            case 4:
                super.afterExecute(r, t);
                n0_2 release2 = ((BackgroundTask) r).realm;
                FifthTaskQueue.getInstance().getExecutor().b(release2);
                synchronized (FifthTaskQueue.lock) {
                    FifthTaskQueue.running = false;
                }
                FifthTaskQueue.getInstance().drainQueue();
                return;
            default:
                super.afterExecute(r, t);
                n0_2 release3 = ((BackgroundTask) r).realm;
                SixthTaskQueue.getInstance().getExecutor().b(release3);
                synchronized (SixthTaskQueue.lock) {
                    SixthTaskQueue.running = false;
                }
                SixthTaskQueue.getInstance().drainQueue();
                return;
        }
    }

    public final RealmProvider getExecutor() {
        switch (this.mode) {
            case 0:
                return this.executor;
            case 1:
                return this.executor;
            case 2:
                return this.executor;
            case 3:
                return this.executor;
            case 4:
                return this.executor;
            default:
                return this.executor;
        }
    }

    /**
     * The queue classes start work only through this method; it picks the drain method for the
     * mode while holding this executor's monitor.
     */
    public final synchronized void drainQueue() {
        switch (this.mode) {
            case 0:
                drainFirstQueue();
                return;
            case 1:
                drainSecondQueue();
                return;
            case 2:
                drainThirdQueue();
                return;
            case 3:
                drainFourthQueue();
                return;
            case 4:
                drainFifthQueue();
                return;
            default:
                drainSixthQueue();
                return;
        }
    }

    /**
     * Same check-then-start steps as drainFirstQueue, here for ThirdTaskQueue. The drains nest the
     * queue lock inside this executor's monitor, and afterExecute releases the queue lock before
     * it drains, so these paths never take the two locks in reverse order.
     */
    private synchronized void drainThirdQueue() {
        synchronized (ThirdTaskQueue.lock) {
            LinkedBlockingQueue<BackgroundTask> linkedBlockingQueue = ThirdTaskQueue.queue;
            if (linkedBlockingQueue.isEmpty()) {
                ThirdTaskQueue.running = false;
            } else if (!ThirdTaskQueue.running) {
                ThirdTaskQueue.running = true;
                execute((Runnable) linkedBlockingQueue.poll());
            }
        }
    }

    private synchronized void drainFourthQueue() {
        synchronized (FourthTaskQueue.lock) {
            LinkedBlockingQueue<BackgroundTask> linkedBlockingQueue = FourthTaskQueue.queue;
            if (linkedBlockingQueue.isEmpty()) {
                FourthTaskQueue.running = false;
            } else if (!FourthTaskQueue.running) {
                FourthTaskQueue.running = true;
                execute((Runnable) linkedBlockingQueue.poll());
            }
        }
    }

    private synchronized void drainFifthQueue() {
        synchronized (FifthTaskQueue.lock) {
            LinkedBlockingQueue<BackgroundTask> linkedBlockingQueue = FifthTaskQueue.queue;
            if (linkedBlockingQueue.isEmpty()) {
                FifthTaskQueue.running = false;
            } else if (!FifthTaskQueue.running) {
                FifthTaskQueue.running = true;
                execute((Runnable) linkedBlockingQueue.poll());
            }
        }
    }

    /**
     * Runs for mode 5 and for any unexpected mode value, since the default case of drainQueue
     * sends them here.
     */
    private synchronized void drainSixthQueue() {
        synchronized (SixthTaskQueue.lock) {
            LinkedBlockingQueue<BackgroundTask> linkedBlockingQueue = SixthTaskQueue.queue;
            if (linkedBlockingQueue.isEmpty()) {
                SixthTaskQueue.running = false;
            } else if (!SixthTaskQueue.running) {
                SixthTaskQueue.running = true;
                execute((Runnable) linkedBlockingQueue.poll());
            }
        }
    }
}
