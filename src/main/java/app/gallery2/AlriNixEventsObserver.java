/*
 * Feeds each MediaReviewEvent from an RxJava stream into its AlriNixViewModel. Non-empty
 * mediaChanges become an EventTask of kind 10 on mediaRailStore, and a non-null action is posted
 * to config; one event can trigger both.
 */
package app.gallery2;

import io.reactivex.rxjava3.functions.Consumer;
import app.gallery.state.KeyEventHost;
import reviewstate.MediaReviewEvent;
import tasks.EventTask;

public final class AlriNixEventsObserver
implements Consumer {
    public final AlriNixViewModel viewModel;

    @Override
    public final void accept(Object value) {
        MediaReviewEvent event = (MediaReviewEvent)value;
        AlriNixViewModel viewModel = this.viewModel;
        if (!event.mediaChanges.isEmpty()) {
            viewModel.mediaRailStore.submitTask(new EventTask(event, 10));
        }
        KeyEventHost viewData = event.action;
        if (viewData != null) {
            viewModel.config.post(viewData);
        }
    }

    public AlriNixEventsObserver(AlriNixViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
