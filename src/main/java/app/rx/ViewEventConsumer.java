/*
 * Pushes each event into the view source's serialized subject, wrapped in an EventReducerFunction
 * with mode 4 and MediaStateReducer.instance.
 */
package app.rx;

import androidx.lifecycle.EventReducerFunction;

import app.mediapreview.MediaStateReducer;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function2;

public final class ViewEventConsumer implements Consumer {

    public final Function2 scheduler;
    public final ViewEventSource viewSource;

    public ViewEventConsumer(ViewEventSource viewSource) {
        this.scheduler = MediaStateReducer.instance;
        this.viewSource = viewSource;
    }

    @Override
    public void accept(Object event) {
        viewSource.source.onNext(new EventReducerFunction(4, scheduler, event));
    }
}
