/*
 * Creates a GalleryState store for a member and a recipient, and starts loading from the
 * constructor after the store exists. loadFolder submits a PairCallback of kind 2 with only the
 * recipient when memberId is null, and otherwise a TaskDispatcher of kind 0 with both ids.
 * viewState is the store's target, cast for observation.
 */
package app.gallery2;

import androidx.lifecycle.ViewModel;

import app.alrinix.ActionHandler;
import app.sync3.ConversationMenuHandler;
import app.gallery.state.GalleryState;
import app.rx.ObservableViewModel;

public final class UserProfileViewModel
extends ViewModel {
    public final ActionHandler store;
    public final ConversationMenuHandler listener;
    public final ObservableViewModel viewState;

    public final void loadFolder(String memberId, String recipientId) {
        if (memberId == null) {
            this.store.submitTask(new androidx.fragment.app.PairCallback(2, this, recipientId));
        } else {
            this.store.submitTask(new TaskDispatcher(this, memberId, recipientId, 0));
        }
    }

    public UserProfileViewModel(String memberId, String recipientId, ConversationMenuHandler listener) {
        this.listener = listener;
        this.store = new ActionHandler(new GalleryState(memberId, recipientId, null));
        this.viewState = (ObservableViewModel)this.store.target;
        this.loadFolder(memberId, recipientId);
    }
}
