package app.gallery2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.chat.android.conversation.attachment.gallery.model.MediaRecipientModel;

import app.alrinix.ActionHandler;
import app.sync3.ConversationMenuHandler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds one of two view models depending on kind: 0 gives a UserProfileViewModel, any other kind
 * a AlriNixViewModel. The three untyped fields are cast differently for each kind, so what
 * they hold must match the kind.
 */
public final class MediaViewModelFactory
extends ViewModelProvider.NewInstanceFactory {
    public final int kind;
    public final Object targetRecipient;
    public final Serializable initialMediaSet;
    public final Object mediaRailAdapter;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        switch (this.kind) {
            case 0:
                return modelClass.cast(new UserProfileViewModel((String)this.initialMediaSet, (String)this.mediaRailAdapter, (ConversationMenuHandler)this.targetRecipient));
            default:
                return modelClass.cast(new AlriNixViewModel((MediaRecipientModel)this.targetRecipient, (ArrayList)this.initialMediaSet, (ActionHandler)this.mediaRailAdapter));
        }
    }

    /**
     * This constructor always sets kind 1, so the factory built here only produces
     * AlriNixViewModel.
     */
    public MediaViewModelFactory(MediaRecipientModel targetRecipient, ArrayList initialMediaSet, ActionHandler mediaRailAdapter) {
        this.kind = 1;
        this.targetRecipient = targetRecipient;
        this.initialMediaSet = initialMediaSet;
        this.mediaRailAdapter = mediaRailAdapter;
    }
}
