package app.chat;

import adapter.ChatAdapter;

import app.chat.conversation.ConversationHelper;

import io.realm.OrderedRealmCollectionImpl;

import app.sync3.ConversationMenuHandler;

import app.model2.ChatItem;

import data.ResultsUpdate;

/**
 * Out of the build: ChangeObserver kind 0, moved unchanged. It reads conversation rows of another
 * model version (ChatItem.getUpload()/getContent().getDetails().getState(), ChatHelpers.t), while
 * this app's conversation list holds Message2 rows; nothing builds a kind 0 observer, since
 * ConversationFragment observes its results itself.
 */
final class ChangeObserverLibraryRoles {

   static void onChangedKind0(Object target, Object item) {
            ConversationFragment fragment = (ConversationFragment)target;
            ResultsUpdate holder = (ResultsUpdate)item;
            // The adapter is given data first: the holder's results, or null when the holder is
            // null.
            fragment.adapter.setData(holder != null ? holder.results : null, new ConversationMenuHandler(holder, 29));
            if (holder != null) {
               OrderedRealmCollectionImpl results = holder.results;
               // Count changes are handled only while results.v.i() holds.
               if (results.v.i()) {
                  int size = results.size();
                  // For 10 shown and 13 now, diff is 3. A drop from 13 to 10 also gives 3 but only
                  // updates the stored count.
                  int diff = Math.abs(fragment.lastMessageCount - size);
                  if (diff > 0) {
                     if (size > fragment.lastMessageCount) {
                        ChatAdapter adapter = fragment.adapter;
                        int last = adapter.itemCount() - 1;
                        if (diff != 0) {
                           ChatItem lastItem = (ChatItem)adapter.itemAt(last);
                           if (lastItem != null) {
                              // An unfinished upload at the end gets a ranged insert of diff
                              // items. A finished one notifies the fragment and inserts one item
                              // at the end.
                              if (lastItem.getUpload() != null) {
                                 ChatItem current = (ChatItem)adapter.itemAt(last);
                                 if (current != null && current.getUpload() != null && !current.getUpload().isComplete()) {
                                    adapter.onItemsAdded(last, diff);
                                 } else {
                                    ConversationFragment owner = adapter.fragment;
                                    if (owner != null) {
                                       owner.onLastItemChanged();
                                    }

                                    adapter.onItemAdded(adapter.itemCount() - 1);
                                 }
                              } else if (lastItem.getContent() != null && lastItem.getContent().getDetails() != null && (lastItem.getContent().getDetails().getState() == 3 || lastItem.getContent().getDetails().getState() == 4 || com.bumptech.glide.ChatHelpers.t(lastItem.getContent().getDetails().getState()))) {
                                 // Without an upload, a ranged insert happens only for detail
                                 // state 3 or 4, or when ChatHelpers.t passes. Any other state inserts
                                 // nothing.
                                 adapter.onItemsAdded(last, diff);
                              }
                           }
                        }
                     }

                     // lastMessageCount moves only when the count changed.
                     fragment.lastMessageCount = size;
                     ConversationHelper helper = fragment.activity.actionBarController;
                     if (helper != null) {
                        // The action bar gets the adapter's item count, not size.
                        helper.updateMoreIcon(fragment.adapter.itemCount(), true);
                     }
                  }
               }
            }

            return;
   }
}
