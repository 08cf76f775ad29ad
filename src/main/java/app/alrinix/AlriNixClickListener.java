/*
 * Handles clicks on the media review screen, with the action number fixed at construction choosing
 * what a click does. Action 0 passes a back press to the host activity, 1 removes the page shown
 * in the pager from the selection, and 2 asks for storage permission. Any other value sends every
 * eligible selected item to each target recipient and then opens the next screen. Removal and
 * sending both read the selection from the last state of the view model's media rail store, so
 * they act on the list as it stood when that state was last emitted.
 */
package app.alrinix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chat.android.MyApplication;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.conversation.attachment.gallery.classes.review.AlriNixFragment;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.conversation.attachment.video.utils.VideoTranscodeInfo;

import app.gallery2.MediaRemovalMapper;
import app.gallery2.AlriNixViewModel;
import app.attachment5.MediaMessageTask;
import app.attachment5.ProfileTask;
import app.chat.task.ChatTask;
import app.chat.util.ChatActivityUtils;
import app.executor.FourthTaskQueue;
import app.executor.SixthTaskQueue;
import app.media3.MediaUtils;
import app.mediastate.MediaRepositoryState;
import app.mediastate.ReviewState;
import app.storage.TempFileManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One class serves every review button; the fragment gives access to the view model, the pager and
 * the views that a click changes.
 */
public final class AlriNixClickListener implements android.view.View.OnClickListener {

    public final int action;
    public final AlriNixFragment fragment;

    public AlriNixClickListener(AlriNixFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only 0, 1 and 2 have their own cases; every other value falls to the send branch.
        int i = action;
        switch (i) {
            case 0:
                // The host can be absent, for example before the fragment is attached, so the back
                // press is only passed on when it is set.
                alrinix.MediaSendHost mediaSendActivity = fragment.mediaSendActivity;
                if (mediaSendActivity != null) {
                    ((MediaSendActivity) mediaSendActivity).handleBackPress();
                }
                break;
            case 1:
                AlriNixViewModel viewModel = fragment.viewModel;
                // The pager page is taken as the item to delete, so it must be a valid index into
                // the selected list or get throws IndexOutOfBoundsException.
                int currentItemIndex = fragment.mediaPager.getCurrentItem();
                ActionHandler store = viewModel.mediaRailStore;
                MediaRepositoryState state = (MediaRepositoryState) store.getLastValue();
                List<Media> newMedia = state.selectedMedia;
                if (newMedia != null && !newMedia.isEmpty()) {
                    Media currentItem = newMedia.get(currentItemIndex);
                    // This removes the item from the list held in the store's last state, before
                    // the removal task is submitted.
                    newMedia.remove(currentItemIndex);

                    // Focus is kept unless the deleted item had it; an empty list leaves it null.
                    Media newFocusedItem = null;
                    if (!newMedia.isEmpty()) {
                        newFocusedItem = state.focusedMedia;
                        if (currentItem == newFocusedItem) {
                            // After a removal, the same index points to the next item, or to the
                            // new last item when the last one went. Example: with three items,
                            // deleting index 2 leaves two, and min(2, 1) focuses index 1; deleting
                            // index 0 focuses the item that moved into index 0.
                            int newFocusedItemIndex = Math.min(Math.max(currentItemIndex, 0), newMedia.size() - 1);
                            newFocusedItem = newMedia.get(newFocusedItemIndex);
                        }
                    }

                    // The store applies the removal and the new focus through this mapper, so
                    // observers of the store see both changes together.
                    store.submitTask(new MediaRemovalMapper(currentItem, newFocusedItem, 0));

                    if (newMedia.isEmpty()) {
                        // An emptied selection switches the review screen to its no-items state.
                        viewModel.config.setValue(ReviewState.NO_ITEMS);
                    }

                    // Release the stored file of the removed item.
                    List<Media> removedMedia = Collections.singletonList(currentItem);
                    for (Media removed : removedMedia) {
                        TempFileManager.INSTANCE.delete(MyApplication.getInstance(), removed.uriModel.getUri());
                    }
                }
                break;
            case 2:
                this.fragment.requestStoragePermission();
                break;
            default:
                // Sending is disabled at once so a second tap cannot queue the same media twice;
                // the progress view fades in only after 300 ms, so fast sends never show it.
                fragment.sendButton.setEnabled(false);
                fragment.progressWrapper.setVisibility(View.VISIBLE);
                fragment.progressWrapper.animate().setStartDelay(300L).alpha(1.0f);

                AlriNixViewModel alriNixViewModel = this.fragment.viewModel;
                // A null or empty selection skips sending, but the navigation below still runs.
                List<Media> allMedia = ((MediaRepositoryState) alriNixViewModel.mediaRailStore.getLastValue()).selectedMedia;
                if (allMedia != null && !allMedia.isEmpty()) {
                    MediaMessageTask messageSenderTask;
                    // Every image or GIF send shares this one MediaMessageTask, because each
                    // branch assigns the same object back to it.
                    MediaMessageTask messageSenderTask2 = new MediaMessageTask(0);
                    // Every video send shares this single task object, for all media and all
                    // recipients.
                    MediaMessageTask videoSenderTask = new MediaMessageTask();

                    Iterator<Media> mediaIterator = allMedia.iterator();
                    while (mediaIterator.hasNext()) {
                        Media media = mediaIterator.next();
                        // Items marked selected, and items with no Uri, are dropped from the list
                        // through the iterator instead of being sent.
                        if (!media.selected && media.uriModel.getUri() != null) {
                            // Each item is queued once for each recipient id, so three recipients
                            // give three tasks per item.
                            for (String recipientId : alriNixViewModel.targetRecipient.recipientIds) {
                                Uri finalUri = media.uriModel.getUri();
                                // The type is judged from the display name. Video goes to the
                                // video queue, images and GIFs go to the profile queue, and any
                                // other type queues nothing.
                                if (!MediaUtils.isVideoMimeType(media.displayName)) {
                                    if (!MediaUtils.isImageMimeType(media.displayName) && !MediaUtils.isGifMimeType(media.displayName)) {
                                        messageSenderTask = messageSenderTask2;
                                    } else {
                                        // This tells the task whether the send goes to more than
                                        // one recipient.
                                        boolean z = alriNixViewModel.targetRecipient.recipientIds.size() > 1;
                                        messageSenderTask = messageSenderTask2;
                                        new FourthTaskQueue().enqueue(new ProfileTask(messageSenderTask2, z, recipientId, media));
                                    }
                                } else {
                                    // Editor states are read again from the store's current state
                                    // for each recipient of each video.
                                    HashMap mediaList = ((MediaRepositoryState) alriNixViewModel.mediaRailStore.getLastValue()).editorStates;
                                    // A recorded trim range for this Uri wins over plain trimming; its
                                    // times are milliseconds, so start 2000 and end 5500 give a
                                    // duration of 3500.
                                    if (mediaList.containsKey(finalUri)) {
                                        MediaEdit editedTransform = (MediaEdit) mediaList.get(finalUri);
                                        long startTime = editedTransform.start;
                                        long endTime = editedTransform.end;
                                        VideoTranscodeInfo transcodeInfo = new VideoTranscodeInfo();
                                        // The bitrate is scaled from the full recorded duration,
                                        // while the output size is computed from the trimmed
                                        // length only.
                                        transcodeInfo.calculateScaledBitrate(finalUri, (int) editedTransform.duration);
                                        transcodeInfo.computeSize((int) (endTime - startTime));

                                        media.videoInfo = new VideoInfoModel(editedTransform.valid, startTime,
                                                endTime, endTime - startTime,
                                                transcodeInfo.rotation, transcodeInfo.width, transcodeInfo.height,
                                                transcodeInfo.scaledWidth, transcodeInfo.scaledHeight,
                                                transcodeInfo.bitrate, transcodeInfo.totalSize);

                                    } else {
                                        // With no recorded edit, the trimmed info is built from
                                        // the Uri and the file size. It receives the media's
                                        // current videoInfo, which for a second recipient is the
                                        // value set on the first pass.
                                        media.videoInfo = VideoInfoModel.createTrimmed(finalUri, (int) media.fileSize, media.videoInfo);
                                    }
                                    // The same multi-recipient flag as for images is passed to the
                                    // video chat task.
                                    boolean z2 = alriNixViewModel.targetRecipient.recipientIds.size() > 1;
                                    SixthTaskQueue taskQueue = new SixthTaskQueue();
                                    ChatTask chatTask = new ChatTask(2, videoSenderTask, media, recipientId, z2);
                                    // The task goes onto the static queue and is then drained
                                    // through the shared instance, so the queue starts processing
                                    // right away.
                                    synchronized (taskQueue) {
                                        SixthTaskQueue.queue.add(chatTask);
                                        SixthTaskQueue.getInstance().drainQueue();
                                    }
                                    messageSenderTask = messageSenderTask2;
                                }
                                messageSenderTask2 = messageSenderTask;
                            }
                            continue;
                        } else {
                            mediaIterator.remove();
                        }
                    }
                }
                MediaSendActivity mediaSendActivity2 = (MediaSendActivity) fragment.mediaSendActivity;

                List<String> recipientList = mediaSendActivity2.recipientModel.recipientIds;
                int recipientSize = recipientList.size();
                // Zero or several recipients open the tab controller; exactly one opens that
                // conversation in a new task.
                if (recipientSize != 1) {
                    ChatActivityUtils.openTabControllerNewTask();
                } else if (recipientSize == 1) {
                    Intent intent = ConversationActivity.createNewTaskIntent(mediaSendActivity2, recipientList.get(0));
                    mediaSendActivity2.startActivity(intent);
                }
                break;
        }
    }
}
