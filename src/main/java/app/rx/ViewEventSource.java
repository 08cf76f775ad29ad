/*
 * Holds a view state in a BehaviorSubject and runs incoming events through a pipeline on one
 * thread. Events pushed on the serialized source subject are observed on Schedulers.single() and
 * mapped by a StateMapper built from the initial state. The results go to a MediaPreviewHandler
 * that holds this object. getValue reads the latest state, and disposing this object ends that
 * subscription.
 */
package app.rx;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn;
import io.reactivex.rxjava3.internal.util.NotificationLite;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.mapping.StateMapper;
import app.mediapreview.MediaPreviewHandler;
import app.viewstate.ViewState;

public final class ViewEventSource implements Disposable {

    public final BehaviorSubject state;
    public final Subject source;
    public final ObservableHide viewModel;
    public final LambdaObserver subscription;

    public ViewEventSource(ViewState viewModel) {
        Scheduler scheduler = Schedulers.single();
        // The subject starts with the given state, so getValue returns something before any event
        // arrives.
        this.state = BehaviorSubject.createDefault(viewModel);
        PublishSubject subject = PublishSubject.create();
        Subject relay = subject;
        // The subject is serialized so that events may come from any thread.
        this.source = relay.toSerialized();
        // ObservableHide exposes the state stream without letting readers cast it back to a
        // subject and push into it.
        this.viewModel = new ObservableHide(state);
        int bufferSize = Flowable.bufferSize();
        // observeOn needs a positive buffer size, so a bad value fails here at once.
        if (bufferSize <= 0) {
            throw new IllegalArgumentException(SharedStaticHelpers.g("bufferSize > 0 required but it was ", bufferSize));
        }
        // delayError is false, so an error reaches the observer without waiting for events already
        // queued.
        ObservableObserveOn observed = new ObservableObserveOn(source, scheduler, false, bufferSize);
        StateMapper mapper = new StateMapper(viewModel, 2);
        Observable observable = new ObservableMap(observed, mapper);
        MediaPreviewHandler mediaHandler = new MediaPreviewHandler(this, 1);
        // Errors go to ON_ERROR_MISSING, while the completion and subscription hooks do nothing.
        LambdaObserver observer = new LambdaObserver(mediaHandler, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Subscribing in the constructor starts the pipeline at once; the observer is kept for
        // dispose and isDisposed.
        observable.subscribe(observer);
        subscription = observer;
    }

    public Object getValue() {
        Object value = state.getValue();
        // COMPLETE and error values read back as null.
        if (value == NotificationLite.COMPLETE || NotificationLite.isError(value))
            value = null;

        // After that mapping, checkNotNull throws if the subject holds no state.
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
        return value;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(subscription);
    }

    @Override
    public boolean isDisposed() {
        return subscription.isDisposed();
    }
}
