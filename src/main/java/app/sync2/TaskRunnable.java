package app.sync2;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.android.gms.tasks.RuntimeExecutionException;

import io.realm.internal.objectstore.OsSubscriptionSet;
import io.realm.mongodb.sync.SubscriptionSet;

import androidx.emoji2.text.PlayCoreTask;

import executor.MainExecutor;
import app.chat.media2.ChangeTrackingStep;
import app.chat.media2.MultiHolder;
import app.text.AudioSampleRates;
import dd.Binding;
import dd.PopupBinding;
import dd.PopupHolder;
import dd.TextHolder;
import dd.WatcherHolder;
import eventbus.EventBus;
import eventbus.PendingPost;
import hd.AudioTask;
import hd.AudioTaskHandler;
import hd.ChunkTask;
import hd.CueTask;
import hd.ErrorTracker;
import hd.ExtractionException;
import hd.ExtractionLoop;
import hd.ExtractionTask;
import hd.ExtractorHost;
import hd.FrameTask;
import hd.ImageTask;
import hd.ImageTaskHandler;
import hd.IntentHandler;
import hd.SeekTask;
import ic.CanceledListener;
import ic.Continuation;
import ic.CompletionListener;
import ic.FailureListener;
import ic.ListenerHolder;
import ic.SuccessListener;
import ic.Task;
import ic.TaskContinuation;
import ic.TaskExecutors;
import ic.TaskImpl;
import kb.SystemClock;
import lg.Request;
import lg.Response;
import md.SharedStore;
import md.Store;
import rd.Callback;
import rd.ErrorCallback;
import rd.ResultHolder;
import rd.SuccessCallback;
import checks.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * One Runnable type for many small jobs. kind selects the branch in run(), and target and payload
 * are cast per branch, so a mismatched kind and object pair fails with ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Kind 0: queue the runnable on the upload manager's callback list.
     */
    public TaskRunnable(UploadManager uploadManager, Runnable runnable) {
        this.kind = 0;
        this.target = uploadManager;
        this.payload = runnable;
    }

    /**
     * Argument order differs from the first constructor: the first object becomes payload and the
     * second becomes target.
     */
    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    /**
     * The listener is read under the holder's lock, and a null listener is skipped. Clearing the
     * listener under that lock therefore stops any callback not yet delivered.
     */
    private final void notifySuccess() {
        synchronized (((ListenerHolder) this.payload).continuation) {
            Object obj = ((ListenerHolder) this.payload).listener;
            if (((CompletionListener) obj) != null) {
                ((CompletionListener) obj).onComplete((Task) this.target);
            }
        }
    }

    private final void notifyFailure() {
        synchronized (((ListenerHolder) this.payload).continuation) {
            Object obj = ((ListenerHolder) this.payload).listener;
            if (((FailureListener) obj) != null) {
                Task task = (Task) this.target;
                Exception exception = task.getException();
                // A task reported as failed must carry an exception; a missing one fails here
                // instead of passing null to the listener.
                Preconditions.checkNotNull(exception);
                ((FailureListener) obj).onFailure(exception);
            }
        }
    }

    private final void notifyResult() {
        synchronized (((ListenerHolder) this.payload).continuation) {
            Object obj = ((ListenerHolder) this.payload).listener;
            if (((SuccessListener) obj) != null) {
                ((SuccessListener) obj).onSuccess(((Task) this.target).getResult());
            }
        }
    }

    /**
     * Kind 26 falls through to the default branch, which polls one pending post from this holder.
     */
    public TaskRunnable(EventBus eventBus) {
        this.kind = 26;
        this.payload = eventBus;
        this.target = new MultiHolder(29);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UploadManager uploadManager = (UploadManager) this.target;
                uploadManager.checkReady();
                Runnable runnable = (Runnable) this.payload;
                uploadManager.getExecutor().checkThread();
                // The callback list is created lazily on first use, then flushed right after the
                // add.
                if (uploadManager.callbacks == null) {
                    uploadManager.callbacks = new ArrayList();
                }
                uploadManager.callbacks.add(runnable);
                uploadManager.flushCallbacks();
                return;
            case 1:
                // Startup order: the executor thread is checked first, then each component is
                // created, started and stored on the manager before initialized is set and prepare
                // runs.
                final UploadManager uploadManager2 = (UploadManager) this.target;
                uploadManager2.getExecutor().checkThread();
                uploadManager2.connectionListener = new ConnectionListener(uploadManager2);
                MessageFactory messageFactory = new MessageFactory(uploadManager2);
                messageFactory.start();
                uploadManager2.messageFactory = messageFactory;
                final Router router = uploadManager2.getRouter();
                final EventHandler eventHandler = uploadManager2.handler;
                // The router gets the manager's handler only after it is checked non-null, so the
                // router never holds a null handler.
                Preconditions.checkNotNull(eventHandler);
                router.handler = eventHandler;
                UploadManager uploadManager3 = uploadManager2;
                DcpServiceHolder dcpServiceHolder = new DcpServiceHolder(uploadManager3);
                dcpServiceHolder.start();
                uploadManager2.sessionTracker = dcpServiceHolder;
                FlagCacheManager flagCacheManager = new FlagCacheManager(uploadManager3);
                flagCacheManager.start();
                uploadManager2.chunkUploader = flagCacheManager;
                PreferenceFlagManager preferenceFlagManager = new PreferenceFlagManager(uploadManager3);
                preferenceFlagManager.start();
                uploadManager2.dispatcher = preferenceFlagManager;
                UploadScheduler uploadScheduler = new UploadScheduler(uploadManager3);
                uploadScheduler.start();
                uploadManager2.scheduler = uploadScheduler;
                uploadManager2.receiverRegistry = new ReceiverRegistry(uploadManager2);
                if (uploadManager2.initializedCount != uploadManager2.expectedCount) {
                    Diagnostics diagnostics = uploadManager2.diagnostics();
                    Integer num = uploadManager2.initializedCount;
                    Integer num2 = uploadManager2.expectedCount;
                    diagnostics.log.warning("Not all upload components initialized", num, num2);
                }
                // initialized is set before prepare and onInitialized, so code they reach already
                // sees the manager as initialized.
                uploadManager2.initialized = true;
                uploadManager2.getExecutor().checkThread();
                MessageFactory messageFactory2 = uploadManager2.messageFactory;
                UploadManager.ensureInitialized(messageFactory2);
                messageFactory2.prepare();
                // The time store is seeded with the current wall-clock time only while it still
                // holds 0. An existing value is kept.
                if (uploadManager2.sessionTracker.timeStore.get() == 0) {
                    TimeStore timeStore = uploadManager2.sessionTracker.timeStore;
                    ((SystemClock) uploadManager2.getClock()).getClass();
                    timeStore.set(System.currentTimeMillis());
                }
                uploadManager2.onInitialized();
                return;
            case 2:
                // A cancelled source cancels the dependent completion without running the
                // continuation.
                if (((TaskImpl) (Task) this.target).cancelled) {
                    ((TaskContinuation) this.payload).completion.cancel();
                } else {
                    Object then;
                    try {
                        then = ((TaskContinuation) this.payload).continuation.then((Task) this.target);
                    } catch (RuntimeExecutionException e) {
                        // A RuntimeExecutionException is unwrapped so the completion gets its
                        // cause when that cause is an Exception. Otherwise the wrapper itself is
                        // passed on.
                        if (e.getCause() instanceof Exception) {
                            ((TaskContinuation) this.payload).completion.setException((Exception) e.getCause());
                            return;
                        } else {
                            ((TaskContinuation) this.payload).completion.setException(e);
                            return;
                        }
                    } catch (Exception e2) {
                        ((TaskContinuation) this.payload).completion.setException(e2);
                        return;
                    }
                    ((TaskContinuation) this.payload).completion.setResult(then);
                }
                return;
            case 3:
                Object obj = this.payload;
                Task continuationTask;
                try {
                    continuationTask = (Task) ((TaskContinuation) obj).continuation.then((Task) this.target);
                } catch (RuntimeExecutionException e3) {
                    if (e3.getCause() instanceof Exception) {
                        ((TaskContinuation) obj).completion.setException((Exception) e3.getCause());
                        return;
                    } else {
                        ((TaskContinuation) obj).completion.setException(e3);
                        return;
                    }
                } catch (Exception e4) {
                    ((TaskContinuation) obj).completion.setException(e4);
                    return;
                }
                // The continuation must return a task. Null fails the completion with a
                // NullPointerException instead of being chained.
                if (continuationTask == null) {
                    ((TaskContinuation) obj).fail(new NullPointerException("Continuation returned null"));
                } else {
                    // The returned task is chained on the main-thread executor for completion,
                    // failure and cancellation. notifyListeners runs at once in case that task has
                    // already finished.
                    MainExecutor executor = TaskExecutors.MAIN_THREAD;
                    TaskContinuation taskContinuation = (TaskContinuation) obj;
                    continuationTask.addCompletion(executor, taskContinuation);
                    continuationTask.addFailure(executor, taskContinuation);
                    TaskImpl taskImpl2 = (TaskImpl) continuationTask;
                    ListenerHolder cancelHolder = new ListenerHolder(executor, (CanceledListener) taskContinuation);
                    taskImpl2.listeners.enqueue(cancelHolder);
                    taskImpl2.notifyListeners();
                }
                return;
            case 4:
                notifySuccess();
                return;
            case 5:
                notifyFailure();
                return;
            case 6:
                notifyResult();
                return;
            case 7:
                Object obj2 = this.payload;
                Task continuationTask2;
                // Same unwrapping as above. In addition, a CancellationException thrown by the
                // continuation cancels the holder instead of failing it.
                try {
                    continuationTask2 = ((Continuation) ((ListenerHolder) obj2).continuation).then(((Task) this.target).getResult());
                } catch (RuntimeExecutionException e5) {
                    if (e5.getCause() instanceof Exception) {
                        ((ListenerHolder) obj2).fail((Exception) e5.getCause());
                        return;
                    } else {
                        ((ListenerHolder) obj2).fail(e5);
                        return;
                    }
                } catch (CancellationException unused2) {
                    ((ListenerHolder) obj2).cancel();
                    return;
                } catch (Exception e6) {
                    ((ListenerHolder) obj2).fail(e6);
                    return;
                }
                if (continuationTask2 == null) {
                    ((ListenerHolder) obj2).fail(new NullPointerException("Continuation returned null"));
                } else {
                    MainExecutor executor = TaskExecutors.MAIN_THREAD;
                    ListenerHolder listenerHolder = (ListenerHolder) obj2;
                    continuationTask2.addCompletion(executor, listenerHolder);
                    continuationTask2.addFailure(executor, listenerHolder);
                    TaskImpl taskImpl3 = (TaskImpl) continuationTask2;
                    ListenerHolder cancelHolder = new ListenerHolder(executor, (CanceledListener) listenerHolder);
                    taskImpl3.listeners.enqueue(cancelHolder);
                    taskImpl3.notifyListeners();
                }
                return;
            case 8:
                TaskImpl taskImpl4 = (TaskImpl) this.target;
                try {
                    // The task always ends up completed.
                    taskImpl4.setResult(((Callable) this.payload).call());
                    return;
                } catch (Exception e7) {
                    taskImpl4.setException(e7);
                    return;
                } catch (Throwable th) {
                    // Throwables that are not Exceptions, such as Errors, are wrapped in
                    // RuntimeException so the task still completes exceptionally.
                    taskImpl4.setException(new RuntimeException(th));
                    return;
                }
            case 9:
                ((EditText) this.target).removeTextChangedListener(((WatcherHolder) ((Binding) this.payload).holder).watcher);
                ((WatcherHolder) ((Binding) this.payload).holder).disable(true);
                return;
            case 10:
                boolean isPopupShowing = ((AutoCompleteTextView) this.target).isPopupShowing();
                ((PopupHolder) ((PopupBinding) this.payload).holder).updatePopup(isPopupShowing);
                ((PopupHolder) ((PopupBinding) this.payload).holder).popupShowing = isPopupShowing;
                return;
            case 11:
                ((AutoCompleteTextView) this.target).removeTextChangedListener(((PopupHolder) ((Binding) this.payload).holder).watcher);
                return;
            case 12:
                ((EditText) this.target).removeTextChangedListener(((TextHolder) ((Binding) this.payload).holder).watcher);
                return;
            case 13:
                ExtractorHost extractorHost = (ExtractorHost) this.target;
                Bundle bundle = (Bundle) this.payload;
                extractorHost.guard.getClass();
                // The extraction loop starts only if the guarded step returns true.
                if (((Boolean) extractorHost.guard.runSafely(new ChangeTrackingStep(24, extractorHost.guard, bundle))).booleanValue()) {
                    ExtractionLoop extractionLoop = extractorHost.loop;
                    Store store = extractionLoop.store;
                    Object[] objArr = new Object[0];
                    ExtractionLoop.LOG.debug("Run extractor loop", objArr);
                    // compareAndSet lets only one caller run the loop at a time; a second caller
                    // returns at once.
                    if (!extractionLoop.running.compareAndSet(false, true)) {
                        ExtractionLoop.LOG.info("runLoop already looping; return");
                        return;
                    }
                    while (true) {
                        ExtractionTask extractionTask = null;
                        try {
                            extractionTask = extractionLoop.taskSource.next();
                        } catch (ExtractionException e8) {
                            ExtractionLoop.LOG.warn("Error while getting next extraction task: %s", e8.getMessage());
                            int i = e8.taskId;
                            // A negative task id carries no task to mark, so the error is only
                            // logged.
                            if (i >= 0) {
                                ((ErrorTracker) ((SharedStore) store).get()).markError(i);
                                extractionLoop.fail(i, e8);
                            }
                        }
                        if (extractionTask != null) {
                            try {
                                if (extractionTask instanceof FrameTask) {
                                    extractionLoop.frameHandler.handle((FrameTask) extractionTask);
                                } else if (extractionTask instanceof SeekTask) {
                                    extractionLoop.seekHandler.handle((SeekTask) extractionTask);
                                } else if (extractionTask instanceof ChunkTask) {
                                    extractionLoop.chunkHandler.handle((ChunkTask) extractionTask);
                                } else if (extractionTask instanceof AudioTask) {
                                    extractionLoop.audioHandler.handle((AudioTask) extractionTask);
                                } else if (extractionTask instanceof CueTask) {
                                    extractionLoop.cueHandler.handle((CueTask) extractionTask);
                                } else if (extractionTask instanceof ImageTask) {
                                    extractionLoop.imageHandler.handle((ImageTask) extractionTask);
                                } else {
                                    ExtractionLoop.LOG.warn("Unknown task type: %s", extractionTask.getClass().getName());
                                }
                            } catch (Exception e9) {
                                ExtractionLoop.LOG.warn("Error during extraction task: %s", e9.getMessage());
                                ((ErrorTracker) ((SharedStore) store).get()).markError(extractionTask.taskId);
                                extractionLoop.fail(extractionTask.taskId, e9);
                            }
                        }
                        // The loop ends as soon as no task comes back, including after an
                        // ExtractionException. running is reset so a later call can start it
                        // again.
                        if (extractionTask == null) {
                            extractionLoop.running.set(false);
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 14:
                ExtractorHost extractorHost2 = (ExtractorHost) this.target;
                synchronized (extractorHost2) {
                    // Listeners are iterated over a snapshot copy, made under the host's lock.
                    Iterator it = new HashSet(extractorHost2.listeners).iterator();
                    if (it.hasNext()) {
                        AudioSampleRates.reject(it.next());
                        throw null;
                    }
                }
                return;
            case 15:
                IntentHandler intentHandler = (IntentHandler) this.target;
                Intent intent = (Intent) this.payload;
                intentHandler.router.route(intent);
                return;
            case 16:
                AudioTaskHandler audioTaskHandler = (AudioTaskHandler) this.target;
                AudioTask audioTask = (AudioTask) this.payload;
                audioTaskHandler.getClass();
                audioTaskHandler.sink.write(audioTask.timestampMillis, audioTask.data, audioTask.name);
                return;
            case 17:
                ImageTaskHandler imageTaskHandler = (ImageTaskHandler) this.target;
                ImageTask imageTask = (ImageTask) this.payload;
                imageTaskHandler.getClass();
                imageTaskHandler.sink.write(imageTask.timestamp, imageTask.data, imageTask.name);
                return;
            case 18:
                ResultHolder resultHolder = (ResultHolder) this.payload;
                synchronized (resultHolder.lock) {
                    Object obj3 = ((ResultHolder) this.payload).listener;
                    // As with the task listeners, the callback is read under the holder's lock,
                    // and a null callback is skipped.
                    if (((Callback) obj3) != null) {
                        ((Callback) obj3).onResult((PlayCoreTask) this.target);
                    }
                }
                return;
            case 19:
                ResultHolder resultHolder2 = (ResultHolder) this.payload;
                synchronized (resultHolder2.lock) {
                    Object obj4 = ((ResultHolder) this.payload).listener;
                    if (((ErrorCallback) obj4) != null) {
                        PlayCoreTask resultSource = (PlayCoreTask) this.target;
                        Exception exception;
                        // The stored exception is read under the result source's own lock, nested
                        // inside the holder lock.
                        synchronized (resultSource.b) {
                            exception = (Exception) resultSource.e;
                        }
                        ((ErrorCallback) obj4).onError(exception);
                    }
                }
                return;
            case 20:
                ResultHolder resultHolder3 = (ResultHolder) this.payload;
                synchronized (resultHolder3.lock) {
                    Object obj5 = ((ResultHolder) this.payload).listener;
                    if (((SuccessCallback) obj5) != null) {
                        ((SuccessCallback) obj5).onSuccess(((PlayCoreTask) this.target).c());
                    }
                }
                return;
            case 21:
                final PopupWindow popupWindow = (PopupWindow) this.target;
                final Point point = (Point) this.payload;
                View contentView = popupWindow.getContentView();
                int[] iArr = new int[2];
                contentView.getLocationOnScreen(iArr);
                Point point2 = new Point(iArr[0], iArr[1]);
                // The popup is updated only when its on-screen position differs from the expected
                // point in x or y.
                if (point2.x != point.x || point2.y != point.y) {
                    int i2 = point2.x;
                    int i3 = point.x;
                    int i4 = i2 - i3;
                    int i5 = point2.y;
                    int i6 = point.y;
                    int i7 = i5 - i6;
                    // Each coordinate is mirrored about the expected one: expected x 100 and
                    // actual 110 gives 100 - 10 = 90, and expected y 200 and actual 190 gives
                    // 200 + 10 = 210. Width and height -1 keep the current size.
                    popupWindow.update(i3 - i4, i6 - i7, -1, -1);
                    return;
                }
                return;
            case 22:
                ((Request) this.target).getClass();
                ((Response) this.payload).getClass();
                throw null;
            case 23:
                AudioSampleRates.reject(((TaskRunnable) this.payload).target);
                throw null;
            case 24:
                AudioSampleRates.reject(((TaskRunnable) this.payload).target);
                throw null;
            case 25:
                Object obj6 = this.payload;
                try {
                    OsSubscriptionSet osSubscriptionSet = (OsSubscriptionSet) obj6;
                    AudioSampleRates.reject(this.target);
                    SubscriptionSet subscriptionSet = osSubscriptionSet.update(null);
                    ((OsSubscriptionSet) obj6).w.post(new TaskRunnable(this, subscriptionSet, 23));
                    return;
                } catch (Throwable th2) {
                    ((OsSubscriptionSet) obj6).w.post(new TaskRunnable(this, th2, 24));
                    return;
                }
            default:
                // Each run consumes exactly one queued post. An empty queue is an error, because
                // every scheduling is expected to follow an enqueue.
                PendingPost poll = ((MultiHolder) this.target).poll();
                if (poll == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((EventBus) this.payload).invoke(poll);
                return;
        }
    }
}
