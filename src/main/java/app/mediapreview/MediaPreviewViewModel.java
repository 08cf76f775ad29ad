/*
 * Keeps the media preview screen state in a ViewEventSource and exposes it as mediaStream,
 * observed on the Android main thread. loadPreview builds a LoadPreviewCallable from the
 * conversation id, the selected message and the current state. It runs the callable on the io
 * scheduler and feeds each emitted value back into the state source through ViewEventConsumer.
 * Each load subscription is kept in disposables, which onCleared disposes before disposing the
 * state source.
 */
package app.mediapreview;

import androidx.lifecycle.ViewModel;

import app.rx.ViewEventConsumer;
import app.rx.ViewEventSource;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import loaders.LoadPreviewCallable;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn;
import io.reactivex.rxjava3.core.ObservableSource;

import app.mediapreview.state.MediaPreviewState;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromObservable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSubscribeOn;

import logging.AppLog;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import relays.ActionRelay;

import app.chat.task2.TimeFormatter;

import java.util.Formatter;
import java.util.Objects;

public final class MediaPreviewViewModel extends ViewModel {

    public final ViewEventSource stateSubject = new ViewEventSource(new MediaPreviewState(0, -1, 1, CollectionsKt.emptyList(), true));
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ActionRelay actionRelay = new ActionRelay(23);
    public final ObservableObserveOn mediaStream;

    public MediaPreviewViewModel() {
        super();
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // These null and positive-buffer checks match those of RxJava's observeOn, so mediaStream
        // is built like an observeOn on the main thread with the default Flowable buffer size and
        // no error delay.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ObservableSource source = stateSubject.viewModel;
        source.getClass();
        int bufferSize = Flowable.bufferSize();
        if (bufferSize <= 0) {
            throw new IllegalArgumentException(SharedStaticHelpers.g("bufferSize > 0 required but it was ", bufferSize));
        }
        mediaStream = new ObservableObserveOn(source, scheduler, false, bufferSize);
    }

    @Override
    public final void onCleared() {
        AppLog.log();
        // Load subscriptions are disposed first, so a pending load is cancelled when the ViewModel
        // is cleared, then the state source itself.
        disposables.dispose();
        stateSubject.dispose();
    }

    public final void loadPreview(String conversationId, InitialMediaPreviewModel selectedMessageInfo, boolean autoResetState) {
        Object[] logArgs = new Object[1];
        // The logged time is minutes and seconds of the current epoch time within its hour: 3725
        // seconds gives 62 minutes and 5 seconds, logged as 02:05.
        long l = System.currentTimeMillis();
        int t = TimeFormatter.UNSET;
        l = l/1000;
        int elapsed = (int) (l);
        int seconds = elapsed % 60;
        elapsed /= 60;
        int minutes = elapsed % 60;
        Formatter formatter = new Formatter();
        formatter.format("%02d:%02d", minutes, seconds);
        logArgs[0] = "xoxoxoxo giris currentTime : " + formatter.toString();
        AppLog.log(logArgs);

        // A load runs only while the current state's loadState is 1 or when autoResetState forces
        // it; otherwise the call only writes the log line.
        if(((MediaPreviewState) stateSubject.getValue()).loadState == 1 || autoResetState) {
            CompositeDisposable disposeBag = disposables;
            MediaPreviewState mediaPreviewState = (MediaPreviewState)  stateSubject.getValue();
            ActionRelay relay = actionRelay;
            relay.getClass();

            // The callable captures the state value read here, so a load starts from the state as
            // it was when loadPreview was called.
            LoadPreviewCallable loadPreviewCallable  = new LoadPreviewCallable(selectedMessageInfo, mediaPreviewState, conversationId);
            ObservableFromCallable observableFromFunction = new ObservableFromCallable(loadPreviewCallable);
            Scheduler dispatchScheduler = Schedulers.io();
            Objects.requireNonNull(dispatchScheduler, "scheduler is null");
            ObservableSubscribeOn observableSubscribeOn = new ObservableSubscribeOn(observableFromFunction, dispatchScheduler);
            Flowable f = new FlowableFromObservable(observableSubscribeOn);
            ViewEventConsumer viewEventConsumer = new ViewEventConsumer(stateSubject);
            // ON_ERROR_MISSING sends a load failure to RxJava's global error handler instead of
            // the state source, EMPTY_ACTION ignores completion, and RequestMax requests without
            // bound.
            LambdaSubscriber callbackSubscriber = new LambdaSubscriber(viewEventConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
            f.subscribe(callbackSubscriber);
            // Each call adds one more subscription to disposables rather than replacing an earlier
            // one.
            disposeBag.add(callbackSubscriber);
        }
    }
}
