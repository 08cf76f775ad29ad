/*
 * Observes live data and routes each change to a UI target chosen by kind. The changes fill a
 * contact-sending screen, copy a gallery folder title, refresh an item list, republish the
 * selected media to the gallery, or close the media review. The target given at construction is
 * cast per kind, so kind and target must match.
 */
package app.chat;

import adapter.ChatAdapter;

import androidx.lifecycle.Observer;

import base.ItemListController;

import com.chat.android.conversation.attachment.contact.SendingContactInfoActivity;
import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.conversation.attachment.gallery.classes.MediaSelectionFragment;
import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.conversation.attachment.gallery.classes.review.AlriNixFragment;

import app.chat.conversation.ConversationHelper;

import app.gallery.MediaGalleryFragment;
import app.gallery.MediaListHolder;

import io.realm.OrderedRealmCollectionImpl;

import java.util.List;

import app.chat.ui.ClickActionListener;

import app.gallery.state.GalleryState;
import app.mediastate.MediaRepositoryState;
import app.mediastate.ReviewState;

import app.sync3.ConversationMenuHandler;

import app.model2.ChatItem;

import data.ResultsUpdate;

public final class ChangeObserver implements Observer {
   public final int kind;
   public final Object target;

   public ChangeObserver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object item) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 0:
            // Conversation rows of another model version; nothing builds kind 0 (ChangeObserverLibraryRoles).
            throw new UnsupportedOperationException("conversation rows of another model version: kind 0");
         case 1: {
            SendingContactInfoActivity activity = (SendingContactInfoActivity)target;
            Contact contact = (Contact)item;
            // Shows the contact as name and surname separated by one space, for example "Ann Lee".
            activity.contactNameView.setText(String.format("%s %s", contact.getDisplayName().getName(), contact.getDisplayName().getSurname()));
            activity.sendButton.setOnClickListener(new ClickActionListener(2, activity, contact));
            activity.contactNumberAdapter.setContacts(contact.getNewVersionPhonesArray());
            // Posted to the list so the runnable runs after the new numbers have been handed to
            // the adapter.
            activity.contactNumberList.post(new androidx.activity.TargetActionRunnable(activity, 13));
            return;
         }
         case 2: {
            MediaGalleryFragment fragment = (MediaGalleryFragment)target;
            GalleryState folder = (GalleryState)item;
            int defaultIndex = MediaGalleryFragment.DEFAULT_INDEX;
            fragment.getClass();
            fragment.title = folder.title;
            return;
         }
         // The changed value must be a List.
         case 3:
            ((ItemListController)target).update((List)item);
            return;
         case 4: {
            MediaSelectionFragment fragment = (MediaSelectionFragment)target;
            MediaRepositoryState state = (MediaRepositoryState)item;
            MediaGalleryFragment gallery = fragment.mediaGalleryViewModel;
            List items = state.selectedMedia;
            // The selection is wrapped in a new holder and posted with postValue, which the
            // gallery observers receive on the main thread.
            MediaListHolder holder = new MediaListHolder();
            holder.items = items;
            gallery.selectionLiveData.postValue(holder);
            return;
         }
         default: {
            AlriNixFragment fragment = (AlriNixFragment)target;
            // With nothing left to review, the activity finishes with result code 0 (cancelled)
            // through its back handling. Any other state leaves the screen as it is.
            if ((ReviewState)item == ReviewState.NO_ITEMS) {
               MediaSendActivity activity = (MediaSendActivity)fragment.mediaSendActivity;
               activity.setResult(0);
               activity.handleBackPress();
            } else {
               int initialValue = AlriNixFragment.INITIAL_VALUE;
               fragment.getClass();
            }
            return;
         }
      }
   }
}
