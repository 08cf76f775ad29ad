/*
 * Routes many unrelated callback interfaces through one object. Each constructor records a numeric
 * kind and a target, and each callback casts target to the type it expects, so a handler only
 * works for the callbacks that match how it was built. The largest path serves the
 * message-selection action mode of a ConversationFragment: onCreateActionMode inflates the menu
 * and fades out the toolbar, and onPrepareActionMode pins the items. onActionItemClicked then acts
 * on the selected messages and usually finishes the mode, and onDestroyActionMode clears the
 * selection and restores the toolbar. Other methods turn a Realm change set into adapter
 * notifications, hide the keyboard, publish member events, drive media preview state and request
 * media permissions.
 */
package app.sync3;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.impl.WorkDatabase;

import app.adapter.RealmBaseAdapter;
import app.call.CallItem;
import app.chat.ConversationFragment;
import app.chat.ConversationMenu;
import app.chat.conversation.ConversationHelper;
import app.chat.map.GlideModuleBase;
import app.chat.media2.ConfirmedAction;
import app.chat.task.ChatTask;
import app.chat.task.UploadRegistry;
import app.chat.timer.WriteRegistry;
import app.chat.ui.DialogActionListener;
import checks.Preconditions;
import app.click.DialogBuilder;
import app.click.DialogParams;
import app.click.SnackbarBuilder;
import androidx.appcompat.view.ActionMode;
import app.core.ActionModeCallback;
import dialogs.DialogUtils;
import app.executor.FifthTaskQueue;
import app.executor.FourthTaskQueue;
import app.filter.ItemFilter;
import app.items.ItemFactory;
import app.listeners.ActionRunnable;
import app.listeners.MemberChangeListener;
import app.media.TaskFileModel;
import app.media3.MediaUtils;
import app.mediapreview.ChangeStateFunction;
import app.mediapreview.MediaPreviewContract;
import app.mediapreview.MediaPreviewFragment;
import app.mediapreview.MediaPreviewPagerAdapter;
import app.mediapreview.MediaPreviewViewModel;
import app.mediapreview.VideoPreviewFragment;
import app.mediapreview.state.MediaPreviewState;
import types.MessageType;
import app.model2.Message2;
import app.model3.MemberEvent;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;
import app.predicate.FilterPredicate;
import k0.CollectionChangeRange;
import data.ResultsUpdate;
import app.core.common.media.share.helper.ShareHelper;
import app.ui.toast.ToastDuration;
import app.video.trim.PlaybackCallback;
import app.video.trim.TrimListener;
import app.view.ReadyListener;
import attachment.model.Attachment;
import attachment.model.FileAttachment;
import com.bumptech.glide.load.data.DataRewinder;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.messageDetails.MessageDetailsActivity;
import com.chat.android.conversation.view.VideoView;
import com.chat.android.share.ShareActivity;
import com.chat.android.util.AppUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import task.BackgroundTask;

import ui.net.ViewUtils;

// Shared handler: the behaviour of each callback depends on kind, and target holds the object it acts on.
public class ConversationMenuHandler implements MenuCallback, ItemFactory, ReadyListener, ItemFilter, DataRewinder, FilterPredicate, ActionModeCallback, PlaybackCallback, TrimListener, thumbnails.ThumbnailClickHandler {
   /**
    * Methods cast this without checking it, so a target whose type does not match the called
    * method throws ClassCastException at that call; rewindAndGet hands it back unchanged.
    */
   public Object target;
   /**
    * Only the int constructor (through initDelegate), onPrepareMenu, onMenuItemClick and toString
    * branch on this value; the other callbacks ignore it and rely on the target's type alone.
    */
   public int kind;

   /**
    * Kind 27 keeps the label and puts an arrow on its leading edge: in a right-to-left layout the
    * right-pointing arrow goes in the right slot, otherwise the left-pointing arrow goes in the
    * left slot; a 0 leaves that side without a drawable.
    */
   public ConversationMenuHandler(TextView textView) {
      this.kind = 27;
      this.target = textView;
      if (ViewUtils.isRtl(MyApplication.getAppContext())) {
         textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_right_24, 0);
      } else {
         textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_keyboard_arrow_left_24, 0, 0, 0);
      }

   }

   /**
    * Kind 14 stores the database as the target; the name check runs before the target is assigned,
    * so the stored value never bypasses it.
    */
   public ConversationMenuHandler(WorkDatabase database) {
      this.kind = 14;
      Preconditions.checkNotNull(database, "workDatabase");
      this.target = database;
   }

   public ConversationMenuHandler(GlideModuleBase module) {
      this.kind = 4;
      this.target = module;
   }

   /**
    * Trace: kind 26 stores the system InputMethodManager that hideKeyboard needs; kind 25 and
    * every other kind go through initDelegate, so kind 21 gets an UploadRegistry and, for example,
    * kind 25 gets a WriteRegistry because target is still null at this point.
    */
   public ConversationMenuHandler(int kind) {
      this.kind = kind;
      if (kind != 25) {
         if (kind != 26) {
            this.initDelegate();
         } else {
            this.target = (InputMethodManager)MyApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         }
      } else {
         this.initDelegate();
      }

   }

   /**
    * Kind 9 wraps the content URI, its ClipDescription and the optional link URI in an androidx
    * InputContentInfoCompat, the holder for rich content committed from a keyboard.
    */
   public ConversationMenuHandler(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.kind = 9;
      if (Build.VERSION.SDK_INT >= 25) {
         this.target = new androidx.core.view.inputmethod.InputContentInfoCompat(contentUri, description, linkUri);
      } else {
         this.target = new androidx.core.view.inputmethod.InputContentInfoCompat(contentUri, description, linkUri);
      }

   }

   /**
    * General form with no validation: the caller must pick a target whose type matches the casts
    * in the methods it will call.
    */
   public ConversationMenuHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public ConversationMenuHandler(VideoView videoView) {
      // Kind 28 marks the VideoView target that onThumbnailClick casts.
      this(videoView, 28);
   }

   /**
    * Forwards the Realm change set carried by the ResultsUpdate target to the adapter as range
    * notifications: removals first, then insertions, then changes, each group fully before the
    * next.
    */
   public final void applyChanges(RealmBaseAdapter adapter) {
      ResultsUpdate holder = (ResultsUpdate)this.target;
      // A missing holder and an INITIAL change set are handled alike: the current activity's realm
      // is reopened when closed, the adapter is emptied, and no ranges are notified.
      if (holder == null) {
         if (MyApplication.getInstance().currentActivity != null) {
            MyApplication.getInstance().currentActivity.getRealm();
         }

         adapter.clearItems();
         return;
      }

      // The holder is non-null here, but its changes field is read without a check.
      io.realm.OrderedCollectionChangeSet changeSet = holder.changes;
      // An INITIAL change set carries no incremental diff, so the adapter is emptied instead of
      // receiving range updates.
      if (changeSet.getState() == io.realm.CollectionChangeState.INITIAL) {
         if (MyApplication.getInstance().currentActivity != null) {
            MyApplication.getInstance().currentActivity.getRealm();
         }

         adapter.clearItems();
         return;
      }

      CollectionChangeRange[] deleteRanges = changeSet.e();
      // Example: removal ranges (start 2, count 1) and (start 5, count 2); notifying 5..6 before 2
      // leaves position 2 valid, whereas doing 2 first would move the second block to start 4.
      for (int index = deleteRanges.length - 1; index >= 0; index--) {
         CollectionChangeRange range = deleteRanges[index];
         adapter.notifyItemRangeRemoved(range.start, range.count);
      }

      // The first set of ranges is applied from the last range backwards
      CollectionChangeRange[] insertRanges = changeSet.a();
      // Walking the array from its last entry keeps each insertion's start position unaffected by
      // the insertions listed before it. Deletions above are notified from the last range
      // backwards, and changes below in ascending order.
      for (int index = insertRanges.length - 1; index >= 0; index--) {
         CollectionChangeRange range = insertRanges[index];
         adapter.notifyItemRangeInserted(range.start, range.count);
      }

      // Change ranges are walked in array order, after all removal and insertion notifications
      // have been sent.
      CollectionChangeRange[] changeRanges = changeSet.c();
      for (CollectionChangeRange range : changeRanges) {
         adapter.notifyItemRangeChanged(range.start, range.count);
      }
   }

   /**
    * Needs the kind 26 target; a null EditText does nothing, and flag 2 is
    * InputMethodManager.HIDE_NOT_ALWAYS, which keeps a keyboard the user opened explicitly.
    */
   public final void hideKeyboard(EditText editText) {
      if (editText != null) {
         ((InputMethodManager)this.target).hideSoftInputFromWindow(editText.getWindowToken(), 2);
      }

   }

   /**
    * Only the int constructor calls this, while target is still null; kind 21 always gets a new
    * UploadRegistry, and any other kind gets a WriteRegistry only when no target is set yet.
    */
   public final void initDelegate() {
      switch(this.kind) {
      case 21:
         this.target = new UploadRegistry();
         break;
      default:
         if ((WriteRegistry)this.target == null) {
            this.target = new WriteRegistry();
         }
      }

   }

   /**
    * Posts a sticky MemberEvent of type 5 carrying userId and the flag as isTyping, then queues a
    * ChatTask with code 0 that receives this handler, both ids and the flag; id reaches only the
    * task, not the event.
    */
   public final void publishEvent(String id, String userId, boolean added) {
      eventbus.EventBus bus = eventbus.EventBus.getDefault();
      MemberEvent event = new MemberEvent();
      event.talkerId = userId;
      event.type = 5;
      event.isTyping = added;
      bus.postSticky(event);
      (new FifthTaskQueue()).enqueue(new ChatTask(0, this, id, userId, added));
   }

   /**
    * Same sequence as publishEvent, but the event has type 4 and sets isRecording, and the queued
    * ChatTask uses code 3.
    */
   public final void publishUpdate(String id, String userId, boolean updated) {
      eventbus.EventBus bus = eventbus.EventBus.getDefault();
      MemberEvent event = new MemberEvent();
      event.talkerId = userId;
      event.type = 4;
      event.isRecording = updated;
      bus.postSticky(event);
      (new FifthTaskQueue()).enqueue(new ChatTask(3, this, id, userId, updated));
   }

   /**
    * Nothing to release here.
    */
   @Override
   public final void cleanup() {
   }

   /**
    * Any call throws.
    */
   public final Object create() {
      throw new UnsupportedOperationException("Glide engine job factory internal");
   }

   /**
    * The item must be a CallItem; its stored position is returned as is.
    */
   public final int getItemPosition(Object item) {
      return ((CallItem)item).position;
   }

   /**
    * Any call throws.
    */
   public final boolean goToNextPage(View view) {
      throw new UnsupportedOperationException("ViewPager2 accessibility action internal");
   }

   /**
    * The item must be a CallItem; returns its stored reusable flag.
    */
   public final boolean isReusable(Object item) {
      return ((CallItem)item).reusable;
   }

   /**
    * Target must be the ConversationFragment. An empty selection returns false before any branch,
    * so no action runs and the mode stays open; unknown item ids also return false.
    */
   @Override
   public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      LinkedList selected = ((ConversationFragment)this.target).adapter.getSelectedItems();
      if (selected.isEmpty()) {
         return false;
      } else {
         int itemId = item.getItemId();
         switch(itemId) {
         // Opens message details only when exactly one message resolves; NEW_TASK is required
         // because the activity is started from the application context rather than from an
         // activity. The mode is finished either way.
         case R.id.context_details: {
            ConversationMenu menuHelper = ((ConversationFragment)this.target).getMenuHelper();
            Message2 message = ((ConversationFragment)this.target).getMenuHelper().getSingleSelectedMessage();
            menuHelper.getClass();
            if (message != null) {
               Intent intent = new Intent(MyApplication.getAppContext(), MessageDetailsActivity.class);
               intent.putExtra("messageUniqueId", message.getUniqueId());
               intent.putExtra("talkerId", menuHelper.fragment.talkerId);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               MyApplication.getAppContext().startActivity(intent);
            }

            ActionMode actionMode = ((ConversationFragment)this.target).actionMode;
            if (actionMode != null) {
               actionMode.finish();
            }

            return true;
         }
         // Saving requires a valid message whose valid attachment has transfer state 7; the user
         // must confirm before ConfirmedAction 13 runs with the built file model.
         case R.id.save: {
            ConversationMenu menuHelper = ((ConversationFragment)this.target).getMenuHelper();
            Context context = ((ConversationFragment)this.target).getConversationActivity();
            Message2 message = ((ConversationFragment)this.target).getMenuHelper().getSingleSelectedMessage();
            menuHelper.getClass();
            if (message != null) {
               try {
                  if (io.realm.RealmObject.isValid(message) && message.getAttachment() != null) {
                     Attachment attachment = message.getAttachment();
                     attachment.getClass();
                     if (io.realm.RealmObject.isValid(attachment) && message.getAttachment().getTransferState() == 7) {
                        Attachment downloadable = message.getAttachment();
                        MessageType type;
                        String extension;
                        String fileName;
                        String mimeType;
                        // The labeled block lets a valid file record skip the fallback. Example: a
                        // file named report with extension pdf yields fileName "report" and
                        // extension ".pdf"; without a valid file, the extension comes from the
                        // MIME type and the name is empty.
                        resolved: {
                           if (downloadable.getFile() != null) {
                              FileAttachment file = downloadable.getFile();
                              file.getClass();
                              if (io.realm.RealmObject.isValid(file)) {
                                 FileAttachment fileInfo = downloadable.getFile();
                                 mimeType = downloadable.getMimeType();
                                 type = MediaUtils.toMessageTypeFromMime(mimeType);
                                 extension = "." + fileInfo.getFileExtension();
                                 fileName = fileInfo.getFileName();
                                 break resolved;
                              }
                           }

                           mimeType = downloadable.getMimeType();
                           type = MediaUtils.toMessageTypeFromMime(mimeType);
                           extension = MediaUtils.defaultExtensionForMime(mimeType);
                           fileName = "";
                        }

                        // The model gets the attachment's content URI and the current time as its
                        // timestamp.
                        TaskFileModel fileModel = new TaskFileModel(downloadable.resolveUri("content", type), mimeType, null, System.currentTimeMillis(), fileName, MediaUtils.toMediaKind(mimeType), extension);
                        SnackbarBuilder.showConfirmDialog(context, "", context.getString(R.string.areUSureDownloadMedia), new ConfirmedAction(13, fileModel, context));
                     }
                  }
               } catch (Exception exception) {
                  // Any exception while reading the attachment or building the model ends in this
                  // short error toast instead of propagating, and the mode is still finished
                  // below.
                  DialogUtils.showToast(MyApplication.getInstance().currentActivity, context.getString(R.string.errorDownloadFile), ToastDuration.Short);
               }
            }

            ActionMode actionMode = ((ConversationFragment)this.target).actionMode;
            if (actionMode != null) {
               actionMode.finish();
            }

            return true;
         }
         // Copies only messages without attachments whose text is non-null, in selection order,
         // each followed by a newline.
         case R.id.copy: {
            ((ConversationFragment)this.target).getMenuHelper().getClass();
            StringBuilder builder = new StringBuilder();

            for (Message2 message : (LinkedList<Message2>)selected) {
               if (message.getAttachment() == null) {
                  String messageText = message.getMessageText();
                  if (messageText != null) {
                     builder.append(messageText);
                     builder.append("\n");
                  }
               }
            }

            // The guard also keeps substring off an empty builder, where length − 1 would be −1.
            // Example: "hi" and "yo" build "hi\nyo\n", and the substring copies "hi\nyo".
            if (!TextUtils.isEmpty(builder)) {
               String text = builder.toString();
               AppUtil.copyToClipboard(MyApplication.getAppContext(), text.substring(0, text.length() - 1));
            }

            ActionMode actionMode = ((ConversationFragment)this.target).actionMode;
            if (actionMode != null) {
               actionMode.finish();
            }

            return true;
         }
         // Shares only a single selected message whose attachment has transfer state 7.
         case R.id.share: {
            ConversationMenu menuHelper = ((ConversationFragment)this.target).getMenuHelper();
            ConversationActivity activity = ((ConversationFragment)this.target).getConversationActivity();
            Message2 message = ((ConversationFragment)this.target).getMenuHelper().getSingleSelectedMessage();
            menuHelper.getClass();
            if (message != null && message.getAttachment() != null && message.getAttachment().getTransferState() == 7) {
               Attachment attachment = message.getAttachment();
               ShareHelper shareHelper = new ShareHelper();
               Uri uri = attachment.resolveUri("content", MediaUtils.toMessageTypeFromMime(attachment.getMimeType()));
               // The share type comes from the first non-null part in the order image, video,
               // voice, location, contact; a non-null file keeps "file", and an attachment with
               // none of these becomes "text".
               String shareType = "file";
               if (attachment.getImage() != null) {
                  shareType = "image";
               } else if (attachment.getVideo() != null) {
                  shareType = "video";
               } else if (attachment.getVoice() != null) {
                  shareType = "audio";
               } else if (attachment.getLocation() != null) {
                  shareType = "location";
               } else if (attachment.getContact() != null) {
                  shareType = "contact";
               } else if (attachment.getFile() == null) {
                  shareType = "text";
               }

               shareHelper.share(activity, uri, shareType, attachment.getMimeType());
            }

            ActionMode actionMode = ((ConversationFragment)this.target).actionMode;
            if (actionMode != null) {
               actionMode.finish();
            }

            return true;
         }
         // More than 50 selected messages only shows a long toast, and the mode is left open;
         // exactly 50 goes through.
         case R.id.forward:
            if (selected.size() > 50) {
               DialogUtils.showToast(((ConversationFragment)this.target).getConversationActivity(), MyApplication.getAppContext().getString(R.string.limitShareMessageCount, AppUtil.formatCount(50)), ToastDuration.Long);
            } else {
               ((ConversationFragment)this.target).getMenuHelper().getClass();
               // Both maps are keyed by message id, so a repeated id keeps only its last entry.
               // Messages for which io.realm.RealmObject.e returns false are left out of both maps.
               HashMap messageQueue = new HashMap<>();
               HashMap mediaQueue = new HashMap<>();
               Iterator iterator = selected.iterator();
               // Counts video attachments so that isSelectedMultiVideos is true only when two or
               // more videos are forwarded.
               int videoCount = 0;

               while(iterator.hasNext()) {
                  Message2 message = (Message2)iterator.next();
                  message.getClass();
                  if (io.realm.RealmObject.isValid(message)) {
                     int messageId = message.getMessageId();
                     int attachmentType;
                     if (message.getAttachment() != null) {
                        Attachment attachment = message.getAttachment();
                        attachmentType = attachment.getAttachmentType();
                        MessageType type = MediaUtils.toMessageTypeFromCode(attachmentType);
                        String mimeType = attachment.getMimeType();
                        Uri fileUri = attachment.resolveUri("file", type);
                        UriModel uriModel = new UriModel(attachment.getUriInfo() != null ? attachment.getUriInfo().getOriginalUri() : null, fileUri);
                        // Images are queued as Media with their file URI, modification time and
                        // orientation; videos use the content URI, attachment id and duration.
                        // Other attachment kinds go only into messageQueue, under their attachment
                        // type code.
                        if (attachment.getImage() != null) {
                           long timestamp = attachment.getImage().getDateModified();
                           int rotation = attachment.getImage().getOrientation();
                           mediaQueue.put(messageId, new Media(uriModel, mimeType, timestamp, type, rotation));
                        } else if (attachment.getVideo() != null) {
                           Uri contentUri = attachment.resolveUri("content", type);
                           Media media = new Media(attachment.getId(), new UriModel(attachment.getUriInfo() != null ? attachment.getUriInfo().getOriginalUri() : null, contentUri), mimeType, type, attachment.getVideo().getDuration());
                           mediaQueue.put(messageId, media);
                           ++videoCount;
                        }
                     } else {
                        // Messages without an attachment are queued with type 8
                        attachmentType = 8;
                     }

                     messageQueue.put(messageId, attachmentType);
                  }
               }

               // If no selected message is valid, no activity starts, but the mode is still
               // finished.
               if (!messageQueue.isEmpty()) {
                  Intent intent = new Intent(MyApplication.getAppContext(), ShareActivity.class);
                  Bundle bundle = new Bundle();
                  // The intent is explicit to this app's package, uses the SEND action with a
                  // wildcard type, and needs NEW_TASK because it is started from the application
                  // context.
                  intent.setPackage(AppUtil.getAppPackage());
                  intent.setAction("android.intent.action.SEND");
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent.setType("*/*");
                  bundle.putSerializable("forwardingMessageQueue", messageQueue);
                  bundle.putSerializable("forwardingMediaQueue", mediaQueue);
                  bundle.putBoolean("isSelectedMultiVideos", videoCount > 1);
                  intent.putExtra("forwardedBundle", bundle);
                  MyApplication.getAppContext().startActivity(intent);
               }

               ActionMode actionMode = ((ConversationFragment)this.target).actionMode;
               if (actionMode != null) {
                  actionMode.finish();
               }
            }

            return true;
         // One DialogActionListener (code 1, this handler, the selection list) serves both
         // buttons. The mode finishes as soon as the dialog is shown, before the user answers, so
         // the listener works from the list captured here.
         case R.id.delete: {
            DialogActionListener listener = new DialogActionListener(1, this, selected);
            DialogBuilder builder = new DialogBuilder(((ConversationFragment)this.target).activity);
            String message = ((ConversationFragment)this.target).getString(R.string.areUSureDeleteMessages);
            DialogParams params = builder.params;
            params.message = message;
            builder.setPositiveButton(((ConversationFragment)this.target).getString(R.string.delete), listener);
            builder.setNegativeButton(((ConversationFragment)this.target).getString(R.string.cancel), listener);
            params.cancelable = true;
            builder.show();
            ActionMode actionMode = ((ConversationFragment)this.target).actionMode;
            if (actionMode != null) {
               actionMode.finish();
            }

            return true;
         }
         default:
            return false;
         }
      }
   }

   /**
    * Returning true lets the mode start. The toolbar is faded out with icon_anim_fade_out and
    * restored in onDestroyActionMode, and the menu helper then adjusts the freshly inflated items.
    */
   @Override
   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      mode.getMenuInflater().inflate(R.menu.conversation_actionbar, menu);
      ConversationFragment fragment = (ConversationFragment)this.target;
      Animation animation = AnimationUtils.loadAnimation(fragment.getConversationActivity(), R.anim.icon_anim_fade_out);
      ViewUtils.animateVisibility((Toolbar)((ConversationFragment)this.target).activity.findViewById(R.id.toolbar), animation, 4);
      ((ConversationFragment)this.target).getMenuHelper().updateMenu(menu);
      return true;
   }

   /**
    * Target is a VideoPreviewFragment whose host must be a MediaPreviewFragment. An untagged
    * fragment does nothing. Otherwise the timeout helper is reset only when the tag equals the
    * pager tag for the current state position, so pausing an off-screen page changes nothing.
    */
   @Override
   public final void onPaused() {
      VideoPreviewFragment fragment = (VideoPreviewFragment)this.target;
      MediaPreviewContract host = fragment.host;
      String tag = fragment.getTag();
      MediaPreviewFragment previewFragment = (MediaPreviewFragment)host;
      if (tag == null) {
         previewFragment.getClass();
      } else {
         MediaPreviewPagerAdapter pagerAdapter = previewFragment.pagerAdapter;
         if (pagerAdapter == null) {
            // Should fail return, throw null raises a NullPointerException, so a missing pager
            // adapter never reaches the tag comparison.
            Preconditions.fail("pagerAdapter");
            throw null;
         }

         if (Preconditions.areEqual(pagerAdapter.makeFragmentTag(((MediaPreviewState)previewFragment.getViewModel().stateSubject.getValue()).position), tag)) {
            previewFragment.getLifecycleTimeoutHelper().reset();
         }
      }

   }

   @Override
   public final void onThumbnailClick() {
      // The target is the VideoView from the kind 28 constructor. On grant, control returns to it
      // through the TargetActionRunnable action tagged 20.
      PermissionDialogBuilder builder = PermissionChecker.create(MyApplication.getInstance().currentActivity);
      // Both the requested permissions and the rationale come from image_and_video; ActionRunnable
      // 5 and 6 go to the settings action, and 7 runs on denial.
      MessageType imageAndVideo = MessageType.image_and_video;
      builder.setPermissions(PermissionChecker.permissionsFor(imageAndVideo));
      String message = MyApplication.getAppContext().getString(R.string.PermissionImageAndVideo);
      builder.icons = new int[]{R.drawable.baseline_folder_24};
      builder.message = message;
      builder.setSettingsAction(AppUtil.getAppPackage(), PermissionChecker.rationaleFor(imageAndVideo), new ActionRunnable(5), new ActionRunnable(6), R.drawable.ic_folder_white_48dp);
      builder.rationaleEnabled = true;
      VideoView videoView = (VideoView)this.target;
      builder.onGranted = new androidx.activity.TargetActionRunnable(videoView, 20);
      builder.onDenied = new ActionRunnable(7);
      builder.show();
   }

   /**
    * Playback start needs no handling here.
    */
   @Override
   public final void onPlaying() {
   }

   /**
    * Kind 2 accepts the call and does nothing; every other kind throws.
    */
   @Override
   public final void onPrepareMenu(Menu menu) {
      if (this.kind != 2) {
         throw new UnsupportedOperationException("kind " + this.kind + ": appcompat menu callback internal");
      }
   }

   /**
    * 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping all six actions in the bar. findItem returns
    * null for an id absent from the inflated menu, which would throw here.
    */
   @Override
   public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      menu.findItem(R.id.delete).setShowAsAction(2);
      menu.findItem(R.id.copy).setShowAsAction(2);
      menu.findItem(R.id.context_details).setShowAsAction(2);
      menu.findItem(R.id.forward).setShowAsAction(2);
      menu.findItem(R.id.share).setShowAsAction(2);
      menu.findItem(R.id.save).setShowAsAction(2);
      return true;
   }

   /**
    * Clears both the selected list and the adapter's selection state, shows the toolbar that
    * onCreateActionMode hid, and nulls actionMode so later actionMode != null checks skip finish.
    */
   @Override
   public final void onDestroyActionMode(ActionMode mode) {
      ((ConversationFragment)this.target).adapter.selectedItems.clear();
      ((ConversationFragment)this.target).adapter.clearSelection();
      ((Toolbar)((ConversationFragment)this.target).activity.findViewById(R.id.toolbar)).setVisibility(View.VISIBLE);
      ((ConversationFragment)this.target).actionMode = null;
   }

   /**
    * Pushes SHOW_STATE into the preview view model's state source; target must be a
    * VideoPreviewFragment hosted by a MediaPreviewFragment.
    */
   @Override
   public final void onReady() {
      MediaPreviewViewModel viewModel = ((MediaPreviewFragment)((VideoPreviewFragment)this.target).host).getViewModel();
      ChangeStateFunction state = ChangeStateFunction.SHOW_STATE;
      viewModel.stateSubject.source.onNext(state);
   }

   /**
    * Only kind 2 is handled; its target is a ConversationHelper whose extra must be a
    * MemberChangeListener, and a null listener returns false. Delete-all opens a confirmation
    * dialog using DialogActionListener 2; shared media queues BackgroundTask 7 only after the
    * image and video permission check passes.
    */
   @Override
   public final boolean onMenuItemClick(Menu menu, MenuItem item) {
      boolean handled = false;
      switch(this.kind) {
      case 1:
         throw new UnsupportedOperationException("kind 1: appcompat ActionMenuView internal");
      case 2: {
         MemberChangeListener listener = (MemberChangeListener)((ConversationHelper)this.target).extra;
         if (listener != null) {
            ConversationHelper helper = listener.host;
            helper.getClass();
            if (item.getItemId() == R.id.deleteAllMessages) {
               ConversationMenu menuHelper = ((ConversationActivity)helper.host).conversationFragment.getMenuHelper();
               Context context = (ConversationActivity)helper.host;
               menuHelper.getClass();
               DialogActionListener dialogListener = new DialogActionListener(2, menuHelper, context);
               DialogBuilder builder = new DialogBuilder(context);
               String message = context.getString(R.string.areUSureDeleteMessages);
               DialogParams params = builder.params;
               params.message = message;
               builder.setPositiveButton(context.getString(R.string.delete), dialogListener);
               builder.setNegativeButton(context.getString(R.string.cancel), dialogListener);
               builder.show();
            } else if (item.getItemId() == R.id.sharedMedias && PermissionChecker.checkPermissions((ConversationActivity)helper.host, true, MessageType.image_and_video)) {
               (new FourthTaskQueue()).enqueue(new BackgroundTask(helper, 7));
            }

            // Any item counts as handled once a listener is present, including ids that matched
            // neither branch.
            handled = true;
         }

         return handled;
      }
      default:
         throw new UnsupportedOperationException("kind " + this.kind + ": appcompat Toolbar menu internal");
      }
   }

   /**
    * XOR with true negates the target filter's answer: an item the wrapped filter accepts is
    * rejected, and the reverse.
    */
   @Override
   public final boolean test(Object item) {
      return ((ItemFilter)this.target).test(item) ^ true;
   }

   /**
    * Returns the stored target itself, with no copy or rewind step.
    */
   @Override
   public final Object rewindAndGet() {
      return this.target;
   }

   /**
    * Only kind 19 appends the target, cast to Glide's SupportRequestManagerFragment, as
    * "{fragment=...}"; every other kind uses Object's default text.
    */
   @Override
   public final String toString() {
      int kind = this.kind;
      if (kind != 19) {
         return super.toString();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(super.toString());
         builder.append("{fragment=");
         builder.append((com.bumptech.glide.manager.SupportRequestManagerFragment)this.target);
         builder.append("}");
         return builder.toString();
      }
   }
}
