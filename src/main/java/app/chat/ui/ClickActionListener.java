/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * fixes an integer action code and two untyped slots, and onClick casts those slots to the types
 * that code expects before running that screen's handler. Codes 0 through 15 each have their own
 * case, and any other value falls to the rating-bar handler. The cases cover dialogs, attachment
 * and gallery selection, file transfers, group member picking, sharing, contacts and profiles.
 * Several of them hand the work to task queues, RxJava or handlers instead of finishing it during
 * the click. A code paired with the wrong objects fails with a ClassCastException only when the
 * view is clicked.
 */
package app.chat.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import androidx.emoji2.text.TripleTargetRunnable;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.contact.SendingContactInfoActivity;
import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.conversation.attachment.gallery.classes.MediaSelectionFragment;
import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;
import com.chat.android.conversation.attachment.gallery.classes.preview.MediaPreviewActivity;
import com.chat.android.conversation.attachment.gallery.classes.review.AlriNixFragment;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.conversation.util.view.ConversationBottomView;
import com.chat.android.conversation.view.LoadingTransferView;
import com.chat.android.conversation.view.RetryTransferView;
import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;
import com.chat.android.group.ui.model.SelectedGroupMembersListItem;
import com.chat.android.group.ui.model.ShowGroupMembersListItem;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.share.ShareActivity;
import com.chat.android.tabPages.model.MembersListItem;
import com.chat.android.tabPages.util.UnknownSenderView;
import com.chat.android.user.member.profile.ProfileInfoFragment;
import com.chat.android.user.member.profile.ShowProfile;
import com.chat.android.util.AppUtil;
import com.chat.android.util.DiffItem;
import com.chat.android.util.view.SentMediasRailView;
import com.google.android.gms.internal.measurement.StaticResultSlots;

import app.alrinix.ActionHandler;
import app.click.AlertDialogHandle;
import app.click.SnackbarBuilder;
import androidx.appcompat.app.AppCompatDialog;
import app.attachment2.AttachmentSource;
import blob.BlobUriUtil;
import app.dispatch.MultiTaskCallback;
import eventbus.MultiplexTask;
import app.executor.FifthTaskQueue;
import app.executor.FourthTaskQueue;
import app.gallery.GalleryHost;
import app.gallery.GallerySelectionUpdater;
import app.gallery.MediaGalleryFragment;
import members.adapter.SelectedMembersAdapter;
import members.adapter.ShowGroupMembersAdapter;
import app.chat.groupui.SelectGroupMembersFragment;
import app.group4.GroupInfo;
import app.conversation.input.BottomViewCallbacks;
import app.conversation.input.BottomViewTask;
import logging.AppLog;
import app.gallery2.FolderItem;
import app.gallery2.AlriNixEventsObserver;
import app.gallery2.MediaFolder;
import app.gallery2.MediaItemViewHolder;
import app.gallery2.MediaRemovalMapper;
import app.gallery2.AlriNixViewModel;
import app.gallery2.SelectedMediaViewHolder;
import app.gallery2.SelectableMedia;
import app.gallery2.UserProfileViewModel;
import app.mediastate.MediaRepositoryState;
import mediastate.MediaStoreCall;
import app.mediastate.ReviewState;
import app.chat.model.ChatUser;
import app.message.model.MessageModel;
import types.MessageType;
import dialogs.DialogUtils;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;
import app.attachment.popup.AttachmentSelectorPopup;
import app.call5.ReviewBar;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.attachment5.ContactMessageSender;
import app.attachment5.ContactSendTask;
import app.attachment5.ConversationTask;
import app.attachment5.MediaMessageTask;
import app.share.ShareDialogTask;
import app.share3.ShareIntentHandler;
import app.chat.sync.AttachmentDataManager;
import sync.ShareSendTask;
import app.chat.sync.TypedHandler;
import app.tabs.adapters.MembersListAdapter;
import app.chatui.NewGroupTabFragment;
import app.chatui.ShareListFragment;
import app.ui.toast.ToastDuration;
import app.chat.conversation.ConversationHelper;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * One instance serves one view. The meaning of first and second depends entirely on action, so the
 * caller must pass the exact pair of types that the chosen case casts to.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick. Values outside 0..15 run the default rating handler
     * rather than being rejected.
     */
    public final int action;
    /**
     * Usually the object that owns the clicked view (an activity, adapter, view holder or popup
     * wrapper); it becomes owner in onClick.
     */
    public final Object first;
    /**
     * The per-click payload, such as a media item, contact, list item view or id string; it
     * becomes arg in onClick.
     */
    public final Object second;

    /**
     * Stores the three values without checking them; a type mismatch only shows up as a cast
     * failure on the first click.
     */
    public ClickActionListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    /**
     * Copies the fields into locals and runs exactly one case; each case ends in a break, so no
     * case falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        // Used for the storage denial message in case 6 and the permission check in case 12.
        MessageType messageType = MessageType.file;
        // Used for the image/video permission set in case 6 and the permission check in case 15.
        MessageType messageType2 = MessageType.image_and_video;
        int actionId = action;
        Object arg = second;
        Object owner = first;
        switch (actionId) {
            // Dialog negative button: the callback runs before the dialog is dismissed, so the
            // callback still sees the dialog open.
            case 0:
                ResultCallback callback = (ResultCallback) owner;
                AppCompatDialog dialogHandle = (AlertDialogHandle) arg;
                callback.onNegative();
                dialogHandle.dismiss();
                break;
            // Media chosen in the attachment popup is queued as a media message that carries the
            // bottom view's current draft text.
            case 1:
                androidx.fragment.app.PairCallback popupPair = (androidx.fragment.app.PairCallback) owner;
                Media media = (Media) arg;
                AttachmentSelectorPopup attachmentSelectorPopup = (AttachmentSelectorPopup) popupPair.b;
                ActionHandler callback2 = (ActionHandler) popupPair.c;
                List list = AttachmentSelectorPopup.ATTACHMENT_TYPES;
                // With no callback nothing is sent, but the popup below is still dismissed.
                if (callback2 != null) {
                    attachmentSelectorPopup.getClass();
                    ConversationBottomView conversationBottomView = (ConversationBottomView) callback2.target;
                    conversationBottomView.getClass();
                    // Any exception from building or queuing the task is dropped, so a failed send
                    // leaves no trace, and the popup still closes.
                    try {
                        new FourthTaskQueue().enqueue(new ConversationTask(new MediaMessageTask(0), conversationBottomView.draftText, media, 0));
                    } catch (Exception unused) {
                    }
                }
                attachmentSelectorPopup.dismiss();
                break;
            // Sends the chosen contact's name and selected phone numbers to the current talker,
            // then opens that talker's conversation.
            case 2:
                SendingContactInfoActivity sendingContactInfoActivity = (SendingContactInfoActivity) owner;
                Contact contact = (Contact) arg;
                // Disabling the button before queuing keeps a second tap from queuing a second
                // send; nothing in this case enables it again.
                sendingContactInfoActivity.sendButton.setEnabled(false);
                new FifthTaskQueue().enqueue(new ContactSendTask(new ContactMessageSender(), sendingContactInfoActivity.talkerId, contact.getDisplayName(), sendingContactInfoActivity.contactNumberAdapter.selectedPhones));
                Intent createTalkerIntent = ConversationActivity.createTalkerIntent(MyApplication.getAppContext(), sendingContactInfoActivity.talkerId);
                // The activity is started from the application context rather than an activity,
                // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                createTalkerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(createTalkerIntent);
                break;
            // Toggles one gallery item. A selected item is removed from the rail, and an
            // unselected item is appended to it.
            case 3:
                MediaItemViewHolder mediaItemViewHolder = (MediaItemViewHolder) owner;
                SelectableMedia selectableMedia = (SelectableMedia) arg;
                GallerySelectionUpdater gallerySelectionUpdater = (GallerySelectionUpdater) mediaItemViewHolder.listener;
                Media media2 = selectableMedia.media;
                boolean isSelected = selectableMedia.selected;
                MediaGalleryFragment mediaGalleryFragment = gallerySelectionUpdater.fragment;
                GalleryHost galleryHost = mediaGalleryFragment.host;
                // Without a host fragment the selection cannot be updated, so the activity
                // restarts itself with its own intent.
                if (galleryHost == null) {
                    MediaSendActivity mediaSendActivity = (MediaSendActivity) mediaGalleryFragment.requireActivity();
                    Intent intent = mediaSendActivity.getIntent();
                    mediaSendActivity.finish();
                    mediaSendActivity.startActivity(intent);
                    break;
                } else if (isSelected) {
                    AlriNixViewModel alriNixViewModel = ((MediaSelectionFragment) galleryHost).mediaSelectionViewModel;
                    ActionHandler actionHandler = alriNixViewModel.mediaRailStore;
                    MediaRepositoryState mediaState = (MediaRepositoryState) actionHandler.getLastValue();
                    List<Media> list2 = mediaState.selectedMedia;
                    if (list2 != null && !list2.isEmpty()) {
                        // The index is taken before removal so that focus can later move to
                        // whatever item slides into that position.
                        int indexOf = mediaState.selectedMedia.indexOf(media2);
                        list2.remove(indexOf);
                        Media media3 = null;
                        // Focus becomes null when the list is now empty; otherwise it stays on the
                        // focused item unless that item was the one removed.
                        boolean hasRemaining = !list2.isEmpty();
                        Media media4 = mediaState.focusedMedia;
                        if (hasRemaining) {
                            // The new focus is the item now at the removed index, clamped to the
                            // last position. Example: from [A,B,C] with C focused at index 2,
                            // removing C leaves [A,B], and min(max(2,0),1)=1 gives B. Removing A
                            // at index 0 gives B as well.
                            if (media2 == media4) {
                                int size = list2.size() - 1;
                                Handler handler = AppUtil.mainHandler;
                                media4 = list2.get(Math.min(Math.max(indexOf, 0), size));
                            }
                            media3 = media4;
                        }
                        // Hands the removed media and the chosen focus to the rail store as one
                        // mapper task.
                        actionHandler.submitTask(new MediaRemovalMapper(media2, media3, 1));
                        // After the last item is removed, the review state switches to NO_ITEMS.
                        if (list2.isEmpty()) {
                            alriNixViewModel.config.setValue(ReviewState.NO_ITEMS);
                        }
                        alriNixViewModel.store.getClass();
                        // Deletes the blob behind the removed media's URI, so deselection also
                        // discards that file.
                        BlobUriUtil.INSTANCE.delete(MyApplication.getAppContext(), media2.uriModel.getUri());
                        break;
                    }
                } else {
                    AlriNixViewModel alriNixViewModel2 = ((MediaSelectionFragment) galleryHost).mediaSelectionViewModel;
                    alriNixViewModel2.getClass();
                    ArrayList<Media> arrayList = new ArrayList(Collections.singletonList(media2));
                    MediaRepositoryState mediaState2 = (MediaRepositoryState) alriNixViewModel2.mediaRailStore.getLastValue();
                    List<Media> list3 = mediaState2.selectedMedia;
                    // A LinkedHashSet keeps insertion order and drops repeats. Example: [A,B] plus
                    // B stays [A,B], while [A,B] plus C becomes [A,B,C].
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    if (list3 != null) {
                        linkedHashSet.addAll(list3);
                    }
                    linkedHashSet.addAll(arrayList);
                    ArrayList arrayList2 = new ArrayList(linkedHashSet);
                    ActionHandler store = alriNixViewModel2.store;
                    store.getClass();
                    // The store call runs inside fromCallable, so it runs only once subscribed,
                    // and subscribeOn moves it to the io scheduler instead of the main thread.
                    MediaStoreCall storeCall = new MediaStoreCall(0, store, arrayList2);
                    Observable callableSource = Observable.fromCallable(storeCall);
                    Scheduler scheduler = Schedulers.io();
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    Observable observable = callableSource.subscribeOn(scheduler);
                    AlriNixEventsObserver mediaEventObserver = new AlriNixEventsObserver(alriNixViewModel2);
                    // No observeOn is applied, so the events callback runs on the io thread that
                    // ran the store call.
                    Disposable consumer = observable.subscribe(mediaEventObserver);
                    // The subscription is kept in the view model's currentView collection rather
                    // than dropped.
                    alriNixViewModel2.currentView.add(consumer);
                    break;
                }
                break;
            // Opening a folder tile: the back callback is enabled first, then the view model loads
            // that folder by bucket id and title.
            case 4:
                MediaItemViewHolder mediaItemViewHolder2 = (MediaItemViewHolder) owner;
                DiffItem galleryItem = (DiffItem) arg;
                GallerySelectionUpdater gallerySelectionUpdater2 = (GallerySelectionUpdater) mediaItemViewHolder2.listener;
                MediaFolder mediaFolder = ((FolderItem) galleryItem).folder;
                MediaGalleryFragment mediaGalleryFragment2 = gallerySelectionUpdater2.fragment;
                mediaGalleryFragment2.backCallback.setEnabled(true);
                UserProfileViewModel userProfileViewModel = mediaGalleryFragment2.viewModel;
                userProfileViewModel.getClass();
                userProfileViewModel.loadFolder(mediaFolder.bucketId, mediaFolder.title);
                break;
            // Rail item in the review screen. An unselected item is submitted for removal to the
            // rail store, and a selected item is left as it is.
            case 5:
                SelectedMediaViewHolder mediaViewHolder2 = (SelectedMediaViewHolder) owner;
                SelectableMedia selectableMedia2 = (SelectableMedia) arg;
                int holderFlag = SelectedMediaViewHolder.VIEW_TYPE;
                mediaViewHolder2.getClass();
                Media media5 = selectableMedia2.media;
                AlriNixFragment alriNixFragment = mediaViewHolder2.itemListener.fragment;
                if (!selectableMedia2.selected) {
                    AlriNixViewModel alriNixViewModel3 = alriNixFragment.viewModel;
                    alriNixViewModel3.getClass();
                    // Built with the tapped media and code 9, which is the form the rail store
                    // accepts for this task.
                    MultiTaskCallback removalTask = new MultiTaskCallback(media5, 9);
                    alriNixViewModel3.mediaRailStore.submitTask(removalTask);
                    break;
                } else {
                    int reviewValue = AlriNixFragment.INITIAL_VALUE;
                    alriNixFragment.getClass();
                    break;
                }
            // An attachment source was picked. Its priority decides which permission flow runs: 1
            // media, 2 contacts, 3 location, 4 camera, 6 storage. Any other value does nothing.
            case 6:
                MultiTaskCallback multiTaskCallback = (MultiTaskCallback) owner;
                AttachmentSource attachmentSource = (AttachmentSource) arg;
                // Without a popup callback there is no bottom view to act on, so the click is
                // ignored.
                ActionHandler callback3 = ((AttachmentSelectorPopup) multiTaskCallback.target).callback;
                if (callback3 != null) {
                    int priority = attachmentSource.priority;
                    ConversationBottomView conversationBottomView2 = (ConversationBottomView) callback3.target;
                    int bottomViewFlag = ConversationBottomView.DEFAULT_FLAG;
                    if (priority != 1) {
                        if (priority != 2) {
                            if (priority != 3) {
                                if (priority != 4) {
                                    if (priority != 6) {
                                        conversationBottomView2.getClass();
                                    } else {
                                        // Storage permissions differ by SDK. Up to 28 read and
                                        // write external storage are requested, from 33 the three
                                        // granular media permissions are requested, and from 29 to
                                        // 32 only read external storage is requested. Example: SDK
                                        // 30 asks for READ_EXTERNAL_STORAGE alone.
                                        PermissionDialogBuilder storageDialog = PermissionChecker.with(conversationBottomView2.conversationActivity);
                                        int storageFlag = NetworkUtils.PERMISSION_FLAG;
                                        int sdkInt = Build.VERSION.SDK_INT;
                                        storageDialog.permissions(sdkInt <= 28
                                                ? new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                                "android.permission.WRITE_EXTERNAL_STORAGE"}
                                                : sdkInt >= 33
                                                ? new String[]{"android.permission.READ_MEDIA_IMAGES",
                                                "android.permission.READ_MEDIA_VIDEO",
                                                "android.permission.READ_MEDIA_AUDIO"}
                                                : new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                                        storageDialog.showRationale = true;
                                        String string = conversationBottomView2.conversationActivity.getString(R.string.PermissionStorage);
                                        storageDialog.icons = new int[]{R.drawable.baseline_folder_24};
                                        storageDialog.title = string;
                                        // The denial text is looked up for the file message type,
                                        // not for image and video.
                                        storageDialog.deniedMessage(AppUtil.getAppLabel(), conversationBottomView2.conversationActivity.getString(NetworkUtils.deniedMessageRes(messageType)), R.drawable.baseline_folder_24);
                                        // Runs bottom-view task 4 once the permissions are
                                        // granted.
                                        storageDialog.onGranted = new BottomViewTask(conversationBottomView2, 4);
                                        storageDialog.request();
                                    }
                                } else {
                                    conversationBottomView2.requestCameraPermission();
                                }
                            } else {
                                // Location needs a server session. Without one, an open recording
                                // popup is closed and a connection toast is shown, and no
                                // permission is requested.
                                conversationBottomView2.conversationActivity.getClass();
                                if (!com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                                    PopupWindow popupWindow = conversationBottomView2.recordingHelper;
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        conversationBottomView2.recordingHelper.dismiss();
                                    }
                                    DialogUtils.showToast(conversationBottomView2.conversationActivity, MyApplication.getAppContext().getString(R.string.pleaseInternetConnection), ToastDuration.Short);
                                } else {
                                    PermissionDialogBuilder locationDialog = PermissionChecker.with(conversationBottomView2.getConversationActivity());
                                    int locationFlag = NetworkUtils.PERMISSION_FLAG;
                                    locationDialog.permissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
                                    String string2 = conversationBottomView2.conversationActivity.getString(R.string.PermissionLocation);
                                    locationDialog.icons = new int[]{R.drawable.attach_location};
                                    locationDialog.title = string2;
                                    locationDialog.deniedMessage(AppUtil.getAppLabel(), conversationBottomView2.conversationActivity.getString(R.string.AttachmentManager_requires_location_information_in_order_to_attach_a_location), R.drawable.attach_location);
                                    locationDialog.showRationale = true;
                                    locationDialog.onGranted = new BottomViewTask(conversationBottomView2, 7);
                                    // A refused location request still reports back, through
                                    // onResult(null) on the bottom-view callbacks.
                                    locationDialog.onDenied = () -> new BottomViewCallbacks(conversationBottomView2).onResult(null);
                                    locationDialog.request();
                                }
                            }
                        } else {
                            // Asks for both write and read contacts; once granted it runs
                            // bottom-view task 6.
                            PermissionDialogBuilder contactsDialog = PermissionChecker.with(conversationBottomView2.getConversationActivity());
                            String string3 = conversationBottomView2.conversationActivity.getString(R.string.PermissionContacts);
                            contactsDialog.icons = new int[]{R.drawable.ic_contacts_white_48dp};
                            contactsDialog.title = string3;
                            contactsDialog.deniedMessage(AppUtil.getAppLabel(), conversationBottomView2.conversationActivity.getString(R.string.AttachmentManager_requires_contacts_permission_in_order_to_attach_contact_information), R.drawable.ic_contacts_white_48dp);
                            contactsDialog.permissions("android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS");
                            contactsDialog.showRationale = true;
                            contactsDialog.onGranted = new BottomViewTask(conversationBottomView2, 6);
                            contactsDialog.request();
                        }
                    } else {
                        // The image/video permission list comes from NetworkUtils for that message
                        // type; once granted it runs bottom-view task 5.
                        PermissionDialogBuilder mediaDialog = PermissionChecker.with(conversationBottomView2.conversationActivity);
                        mediaDialog.permissions(NetworkUtils.permissionsFor(messageType2));
                        String string4 = conversationBottomView2.conversationActivity.getString(R.string.PermissionImageAndVideo);
                        mediaDialog.icons = new int[]{R.drawable.baseline_folder_24};
                        mediaDialog.title = string4;
                        mediaDialog.deniedMessage(AppUtil.getAppLabel(), conversationBottomView2.conversationActivity.getString(R.string.PermissionNotAllowImageAndVideo), R.drawable.baseline_folder_24);
                        mediaDialog.showRationale = true;
                        mediaDialog.onGranted = new BottomViewTask(conversationBottomView2, 5);
                        mediaDialog.request();
                    }
                }
                break;
            // Tapping a loading transfer sets the attachment to status 8, removes the handler
            // callbacks queued under this message's id, and posts a follow-up for it on the other
            // handler.
            case 7:
                LoadingTransferView loadingTransferView = (LoadingTransferView) owner;
                ConversationItem conversationItem = (ConversationItem) arg;
                int loadingFlag = LoadingTransferView.DEFAULT_FLAG;
                loadingTransferView.getClass();
                try {
                    // The view is disabled first so repeated taps cannot run this twice. It is
                    // enabled again only if a step throws.
                    loadingTransferView.setEnabled(false);
                    new AttachmentDataManager().updateAttachmentStatus((AttachmentMessageModel) conversationItem.getMessageModel(), 8, conversationItem.getRealm());
                    ConversationHelper conversationHelper = MyApplication.getInstance().callbackHandler;
                    MessageModel messageModel = conversationItem.getMessageModel();
                    conversationHelper.getClass();
                    String messageId = messageModel.uniqueId;
                    ((Handler) conversationHelper.method).removeCallbacksAndMessages(messageId);
                    ((Handler) conversationHelper.primary).post(new TripleTargetRunnable(conversationHelper, messageId, messageModel, 7));
                    break;
                } catch (Exception unused2) {
                    loadingTransferView.setEnabled(true);
                    break;
                }
            // Retry for a failed transfer: it sets status 11 and resubmits the message through
            // onMessageSent.
            case 8:
                RetryTransferView retryTransferView = (RetryTransferView) owner;
                ConversationItem conversationItem2 = (ConversationItem) arg;
                int retryFlag = RetryTransferView.DEFAULT_FLAG;
                retryTransferView.getClass();
                View iconView = retryTransferView.iconView;
                try {
                    // The stored int is used as an ordinal of MessageType. A value outside the
                    // enum throws, and the catch below re-enables the icon.
                    MessageType messageType3 = MessageType.values()[conversationItem2.getMessageType()];
                    // Location messages skip the permission check. For any other type, a failed
                    // check leaves everything unchanged with the icon still enabled.
                    if (messageType3 == MessageType.location || NetworkUtils.checkPermission(retryTransferView.getContext(), true, messageType3)) {
                        if (iconView != null) {
                            // The icon is disabled before the status update, so a second tap
                            // cannot resubmit while the retry is under way.
                            iconView.setEnabled(false);
                        }
                        AttachmentMessageModel transferModel = (AttachmentMessageModel) conversationItem2.getMessageModel();
                        new AttachmentDataManager().updateAttachmentStatus(transferModel, 11, conversationItem2.getRealm());
                        MyApplication.getInstance().callbackHandler.onMessageSent(transferModel);
                        break;
                    } else {
                        break;
                    }
                } catch (Exception unused3) {
                    if (iconView != null) {
                        iconView.setEnabled(true);
                        break;
                    } else {
                        break;
                    }
                }
            // Toggles a member in the new-group selection, then refreshes the list whether or not
            // anything changed.
            case 9:
                SelectedMembersAdapter selectedMembersAdapter = (SelectedMembersAdapter) owner;
                View view3 = (View) arg;
                TypedHandler typedHandler = selectedMembersAdapter.callback;
                if (typedHandler != null) {
                    SelectedMembersAdapter selectedMembersAdapter2 = ((SelectGroupMembersFragment) typedHandler.target).adapter;
                    selectedMembersAdapter2.getClass();
                    String name = ((SelectedGroupMembersListItem) view3).getMember().getName();
                    // Names already in memberList are not toggled; the click only refreshes the
                    // list.
                    if (!selectedMembersAdapter2.memberList.contains(name)) {
                        AbstractCollection abstractCollection = selectedMembersAdapter2.selectedMembers;
                        // A successful removal means the member was selected, so this is a
                        // deselect. A failed removal means the member must be added.
                        boolean removed = abstractCollection.remove(name);
                        SelectGroupMembersActivity selectGroupMembersActivity = selectedMembersAdapter2.activity;
                        if (!removed) {
                            int currentCount = selectedMembersAdapter2.count;
                            // The limit is 50. At exactly 50 a snackbar shows the formatted limit
                            // and the member is not added.
                            if (currentCount == 50) {
                                new SnackbarBuilder(selectGroupMembersActivity, 22).show(MyApplication.getAppContext().getString(R.string.limitGroupCount, AppUtil.formatNumber(50)));
                            } else {
                                abstractCollection.add(name);
                                selectedMembersAdapter2.count++;
                                selectGroupMembersActivity.searchToolbar.setToolbarSubtitle(selectGroupMembersActivity.memberFragment.adapter.countLabel());
                            }
                        } else {
                            // Deselecting lowers the count but never below 1. Example: with count
                            // 1, the decrement gives 0, which is reset to 1.
                            int newCount = selectedMembersAdapter2.count - 1;
                            selectedMembersAdapter2.count = newCount;
                            if (newCount <= 1) {
                                selectedMembersAdapter2.count = 1;
                            }
                            selectGroupMembersActivity.searchToolbar.setToolbarSubtitle(selectGroupMembersActivity.memberFragment.adapter.countLabel());
                        }
                    }
                    ((SelectGroupMembersFragment) typedHandler.target).adapter.notifyDataSetChanged();
                    SelectGroupMembersFragment selectGroupMembersFragment = (SelectGroupMembersFragment) typedHandler.target;
                    // Points realmAdapter at the same adapter that was just refreshed.
                    selectGroupMembersFragment.realmAdapter = selectGroupMembersFragment.adapter;
                }
                break;
            // Shows the options for a tapped group member, passing the group id, the member name,
            // whether the group state is a special role, the wrapped display name, the member
            // version and whether the viewer is the owner.
            case 10:
                ShowGroupMembersAdapter showGroupMembersAdapter = (ShowGroupMembersAdapter) owner;
                View view4 = (View) arg;
                ActionHandler actionHandler3 = showGroupMembersAdapter.userAction;
                if (actionHandler3 != null) {
                    ChatUser user = ((ShowGroupMembersListItem) view4).getUser();
                    ProfileInfoFragment profileInfoFragment = (ProfileInfoFragment) actionHandler3.target;
                    int profileFlag = ProfileInfoFragment.unusedFlag;
                    GroupInfo findGroup = profileInfoFragment.findGroup();
                    int versionValue = findGroup.getVersions().getMemberVersion();
                    user.getClass();
                    // Falls back to an unknown-name label when the user has no display name, so
                    // the options sheet always gets some text.
                    String displayNameOrUnknown = ChatUser.getDisplayNameOrUnknown(user);
                    ((ProfileInfoFragment) actionHandler3.target).memberHelper.showMemberOptions(((ProfileInfoFragment) actionHandler3.target).groupId, user.getMember().getName(), GroupInfo.isSpecialRole(findGroup.getStateValue()), com.bumptech.glide.ChatHelpers.bidiWrap(displayNameOrUnknown), versionValue, ((ProfileInfoFragment) actionHandler3.target).isOwner);
                    break;
                }
                break;
            // Marks the tapped member row as selected, reports its name to the fragment's host,
            // then resets the row's background drawable.
            case 11:
                MembersListAdapter membersListAdapter = (MembersListAdapter) owner;
                View view5 = (View) arg;
                TypedHandler typedHandler2 = membersListAdapter.members;
                if (typedHandler2 != null) {
                    MembersListItem membersListItem = (MembersListItem) view5;
                    membersListItem.setSelected(true);
                    String name2 = membersListItem.getMember().getName();
                    ((NewGroupTabFragment) typedHandler2.target).host.onUserSelected(name2);
                    view5.setBackgroundResource(R.drawable.listitem_background);
                    break;
                }
                break;
            // Sends a share to the chosen targets. Forwarded content is sent at once, while other
            // content first needs file permission and a network connection.
            case 12:
                ShareListFragment shareListFragment = (ShareListFragment) owner;
                List list4 = (LinkedList) arg;
                int shareFlag = ShareListFragment.DEFAULT_FLAG;
                // Disabled before the checks. The failure branch enables the share fragment's
                // button again.
                shareListFragment.sendButton.setEnabled(false);
                ShareActivity activity = shareListFragment.selectedActivity;
                // The targets are copied into an ArrayList, and the same copy goes to the handler,
                // the completion task and the send task.
                ArrayList arrayList4 = new ArrayList(list4);
                // The forwardedBundle extra short-circuits the check. Otherwise both the
                // permission check and the connectivity check must pass, each called with true.
                if (activity.receivedIntent.hasExtra("forwardedBundle") || (NetworkUtils.checkPermission(activity, true, messageType) && NetworkUtils.isConnected(MyApplication.getAppContext(), true))) {
                    // ShareDialogTask is posted to the main thread before the send is set up.
                    AppUtil.runOnMain(new ShareDialogTask(activity, 1));
                    activity.getFilesDir();
                    ShareIntentHandler shareIntentHandler = new ShareIntentHandler();
                    Intent incomingIntent = activity.receivedIntent;
                    String namesText = activity.shareFragment.namesText.getText().toString();
                    MultiplexTask completion = new MultiplexTask(activity, arrayList4, 11);
                    // The handler's targets, text and listener are set before it is handed to the
                    // send task.
                    shareIntentHandler.targetIds = arrayList4;
                    shareIntentHandler.conversationId = namesText;
                    shareIntentHandler.listener = completion;
                    // Without an incoming intent there is nothing to process, so the completion
                    // task launches the share target directly.
                    if (incomingIntent == null) {
                        completion.launchShareTarget();
                    } else {
                        // The intent is processed on a queued task, which reports to the
                        // completion task afterwards.
                        new FourthTaskQueue().enqueue(new ShareSendTask(shareIntentHandler, incomingIntent, arrayList4, completion));
                    }
                } else {
                    activity.shareFragment.sendButton.setEnabled(true);
                    break;
                }
                break;
            // Opens the system insert-or-edit contact screen with the unknown sender's phone
            // number filled in.
            case 13:
                UnknownSenderView unknownSenderView = (UnknownSenderView) owner;
                String phone = (String) arg;
                int senderIndex = UnknownSenderView.DEFAULT_INDEX;
                unknownSenderView.getClass();
                Intent intent2 = new Intent("android.intent.action.INSERT_OR_EDIT");
                intent2.setType("vnd.android.cursor.item/contact");
                intent2.putExtra("phone", phone);
                // NEW_TASK lets a non-activity context start it, and CLEAR_TOP is added alongside.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                unknownSenderView.getContext().startActivity(intent2);
                break;
            // Opens the group edit screen for this group id and finishes the profile screen, so
            // back does not return to it.
            case 14:
                ShowProfile showProfile = (ShowProfile) owner;
                String groupServerId = (String) arg;
                int profileMode = ShowProfile.FLAG_NONE;
                showProfile.getClass();
                Intent intent3 = new Intent(showProfile, ChangeGroupInformationActivity.class);
                intent3.putExtra("groupServerId", groupServerId);
                showProfile.startActivity(intent3);
                showProfile.finish();
                break;
            // Opens the preview of a sent media item, but only if the image/video permission check
            // passes; otherwise the click does nothing.
            case 15:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) owner;
                InitialMediaPreviewModel initialMediaPreviewModel = (InitialMediaPreviewModel) arg;
                SentMediasRailView sentMediasRailView = (SentMediasRailView) multiTypeAdapter.items;
                String railTalkerId = sentMediasRailView.talkerId;
                // The rail's talkerName is passed as the second id argument of the preview intent.
                String railMessageId = sentMediasRailView.talkerName;
                if (NetworkUtils.checkPermission(sentMediasRailView.getContext(), true, messageType2)) {
                    MyApplication.getAppContext().startActivity(MediaPreviewActivity.createIntent(MyApplication.getAppContext(), railTalkerId, initialMediaPreviewModel, railMessageId));
                    break;
                }
                break;
            // Any action other than 0..15 lands here, as the rating submit button.
            default:
                ReviewBar reviewBar = (ReviewBar) owner;
                RatingBar ratingBar = (RatingBar) arg;
                int reviewMode = ReviewBar.DEFAULT_MODE;
                reviewBar.getClass();
                // The rating is cast to int, which truncates. Example: 4.5 becomes 4, which takes
                // the below-5 path.
                int rating = (int) ratingBar.getRating();
                // No stars yet: the bar shakes and the dialog stays open.
                if (rating == 0) {
                    ratingBar.startAnimation(AnimationUtils.loadAnimation(reviewBar.getContext(), R.anim.shake));
                    break;
                } else if (rating < 5) {
                    // Ratings from 1 to 4 close the bar through dismissAndSave.
                    reviewBar.dismissAndSave();
                    break;
                } else {
                    // A full 5 closes the dialog and then asks for the in-app review; any
                    // exception is only logged.
                    try {
                        reviewBar.dialog.dismiss();
                        reviewBar.showInAppReview(false);
                        break;
                    } catch (Exception e) {
                        AppLog.logError(e);
                        break;
                    }
                }
        }
    }
}
