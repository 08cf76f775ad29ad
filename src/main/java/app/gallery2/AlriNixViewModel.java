/*
 * Holds a media review screen's state. mediaRailStore is an ActionHandler whose
 * MediaRepositoryState starts from the passed list, null, an empty HashMap and true. mediaStore is
 * that handler's target, used for reads. getInfoByUri reads the current state's editorStates map
 * and returns null while the map is null. onCleared disposes currentView, so every subscription
 * added to it ends with the view model.
 */
package app.gallery2;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.chat.android.conversation.attachment.gallery.model.MediaRecipientModel;

import app.base.AppConfig;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.alrinix.ActionHandler;
import app.mediastate.MediaRepositoryState;
import app.rx.ObservableViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class AlriNixViewModel
extends ViewModel {
    public final ActionHandler mediaRailStore;
    public final ObservableViewModel mediaStore;
    public final MediaRecipientModel targetRecipient;
    public final CompositeDisposable currentView;
    /**
     * One-time notices of the review: why picked media could not be added (KeyEventHost), and
     * NO_ITEMS (ReviewState) once its last media was removed.
     */
    public final AppConfig config;
    public final ActionHandler store;

    @Override
    public final void onCleared() {
        this.currentView.dispose();
    }

    public final Object getInfoByUri(Uri uri) {
        MediaRepositoryState state = (MediaRepositoryState)this.mediaStore.getState();
        return state.editorStates == null ? null : ((MediaRepositoryState)this.mediaStore.getState()).editorStates.get(uri);
    }

    public AlriNixViewModel(MediaRecipientModel targetRecipient, ArrayList mediaList, ActionHandler store) {
        this.config = new AppConfig();
        this.currentView = new CompositeDisposable();
        this.targetRecipient = targetRecipient;
        this.store = store;
        this.mediaRailStore = new ActionHandler(new MediaRepositoryState(mediaList, null, new HashMap(), true));
        // mediaStore has to be set after mediaRailStore, because it is that handler's target cast
        // to ObservableViewModel.
        this.mediaStore = (ObservableViewModel)this.mediaRailStore.target;
    }
}
