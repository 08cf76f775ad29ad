/*
 * Dispatches a view click to one of several behaviours, chosen by an integer kind set at
 * construction, and casts the stored target to the type that kind expects. The typed constructors
 * fix the kind for conversation views, and the two-argument constructor lets callers pair any kind
 * with any target. Kind and target must agree, because onClick casts without checking and a
 * mismatch throws ClassCastException. Most branches read state from the target view and its
 * conversation item, then start an activity, show a dialog, request permissions or forward the
 * click. Kinds 0 through 12 act, kinds 13 through 17 throw, and any other value falls to the
 * review-bar branch.
 */
package app.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.contact.ContactDetailsActivity;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.conversation.view.AudioView;
import com.chat.android.conversation.view.ContactView;
import com.chat.android.conversation.view.ConversationTextView;
import com.chat.android.conversation.view.FileView;
import com.chat.android.conversation.view.LocationView;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.util.view.ThumbnailView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.textfield.TextInputLayout;


import app.proximity.ProximityPlayer;

import app.listeners.ActionRunnable;



import app.support.CompatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.ui.click.ClickAdapter;

import location.ClickLocationActivity;

import logging.AppLog;

import mobileServices.pushService.FcmListenerService;

import app.media3.MediaUtils;

import types.MessageType;

import app.store.PushProvider;

import app.call5.ReviewBar;



import app.model2.MessageUris;

// Routes a click to the handler selected by kind; target is the object that handles it.
public final class ClickRouter implements View.OnClickListener{
    /**
     * Selects the switch branch in onClick. It is public and not final, so it can be changed after
     * construction, and a value outside 0 to 17 reaches the default branch.
     */
    public int kind;
    /**
     * Receives the cast for the chosen kind. For example, kind 1 needs a Toolbar and kind 2 needs
     * a Preference.
     */
    public final Object target;
    /**
     * A contact bubble maps to kind 5, which opens the contact details screen when clicks are
     * enabled.
     */
    public ClickRouter(ContactView contactView) {
        kind = 5;
        target = contactView;
    }
    public ClickRouter(LocationView locationView) {
        kind = 8;
        target = locationView;
    }
    /**
     * Kind 7 opens the file in an external viewer once permission and transfer checks pass.
     */
    public ClickRouter(FileView fileView) {
        kind = 7;
        target = fileView;
    }
    public ClickRouter(ThumbnailView thumbnailView) {
        kind = 12;
        target = thumbnailView;
    }
    /**
     * Kind 13 is one of the branches that throw UnsupportedOperationException when clicked.
     */
    public ClickRouter(TrackSelectionView trackSelectionView) {
        kind = 13;
        target = trackSelectionView;
    }
    public ClickRouter(AudioView audioView) {
        kind = 4;
        target = audioView;
    }
    /**
     * Kinds with no typed constructor (0, 1, 2, 3, 6, 11 and the default) are only reachable
     * through this constructor, so the caller must pass a matching target type.
     */
    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public final void onClick(View view) {
        // Both fields are copied into locals so the whole dispatch uses one consistent kind and
        // target, even though kind is mutable.
        int currentKind = kind;
        Object source = target;
        // Set only by the file branch, where null after URI selection means there is nothing to
        // open.
        Uri uri = null;
        Message message = null;
        switch (currentKind) {
            case 0:
                // The clicked view is matched against the dialog's three buttons in a fixed order,
                // and only a button with a stored message produces one.
                if (view == ((AlertDialogController) source).positiveButton && ((AlertDialogController) source).positiveButtonMessage != null) {
                    // Message.obtain(Message) sends a copy, so the stored template is not consumed
                    // and the same button keeps working on later clicks.
                    message = Message.obtain(((AlertDialogController) source).positiveButtonMessage);
                } else if (view == ((AlertDialogController) source).negativeButton && ((AlertDialogController) source).negativeButtonMessage != null) {
                    message = Message.obtain(((AlertDialogController) source).negativeButtonMessage);
                } else if (view == ((AlertDialogController) source).neutralButton && ((AlertDialogController) source).neutralButtonMessage != null) {
                    message = Message.obtain(((AlertDialogController) source).neutralButtonMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                ((AlertDialogController) source).dialogHandler.obtainMessage(1, ((AlertDialogController) source).dialog).sendToTarget();
                return;
            case 1:
                Toolbar toolbar = (Toolbar) source;
                toolbar.collapseActionView();
                return;
            case 2:
                ((Preference) source).performClick();
                return;
            case 3:
                // This branch just forwards the click to a wrapped listener. A null listener makes
                // the click a no-op.
                View.OnClickListener onClickListener = (View.OnClickListener) source;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 4:
                AudioView audioView = (AudioView) source;
                // A tap starts the permission flow only when clicks are enabled and nothing is
                // playing. Otherwise the branch below stops any playback, so a second tap on a
                // playing clip stops it.
                if (audioView.conversationItem.isClickEnabled() && !audioView.playing) {
                    // With no current activity the voice-call check is skipped and playback is
                    // allowed to proceed to the permission request.
                    if (audioView.conversationItem.getCurrentActivity() == null || !audioView.conversationItem.getCurrentActivity().isInVoiceCall()) {
                        // The builder is tied to the application's current activity, not the
                        // activity stored on the conversation item.
                        app.permission.PermissionDialogBuilder builder = app.permission.PermissionChecker.with(MyApplication.getInstance().currentActivity);
                        MessageType messageType = MessageType.audio;
                        builder.addPermissions(app.permission.NetworkUtils.requiredPermissions(messageType));
                        Context context = MyApplication.getAppContext();
                        int id = R.string.PermissionAudio;
                        String string = context.getString(id);
                        builder.icons = new int[]{R.drawable.baseline_music_note_48};
                        builder.message = string;
                        // The settings action receives the rationale permissions for the audio
                        // type, two action runnables and the same icon shown on the request.
                        builder.setSettingsAction(com.chat.android.util.AppUtil.appName(), app.permission.NetworkUtils.getRationalePermissions(messageType), new ActionRunnable(0), new ActionRunnable(1), R.drawable.baseline_music_note_48);
                        builder.required = true;
                        // The grant callback targets this router and the denial callback targets
                        // the audio view. The builder stores them and they only fire once
                        // request() completes.
                        builder.onGranted = new androidx.activity.TargetActionRunnable(this, 17);
                        builder.onDenied = new androidx.activity.TargetActionRunnable(audioView, 18);
                        builder.request();
                        return;
                    } else {
                        // During a voice call a snackbar explains why audio cannot play, and any
                        // playback already running is stopped.
                        new SnackbarBuilder(audioView.conversationItem.getCurrentActivity(), 22).show(MyApplication.getAppContext().getString(R.string.canNotPlayAudioMessageDuringVoiceCall));
                        ProximityPlayer player = audioView.player;
                        if (player != null) {
                            player.stopPlayback(true);
                            return;
                        }
                        return;
                    }
                } else {
                    ProximityPlayer player = audioView.player;
                    if (player != null) {
                        player.stopPlayback(true);
                        return;
                    }
                    return;
                }
            case 5:
                ContactView contactView = (ContactView) source;
                // A disabled conversation item swallows the click without opening anything.
                if (contactView.conversationItem.isClickEnabled()) {
                    Activity currentActivity = contactView.conversationItem.getCurrentActivity();
                    Context contactContext = contactView.getContext();
                    int messageId = contactView.messageType;
                    String talkerId = contactView.contactPhone;
                    int flags = ContactDetailsActivity.NO_FLAGS;
                    // The intent is built from the view's context but started from the
                    // conversation's current activity, so that activity must be non-null here.
                    Intent intent = new Intent(contactContext, ContactDetailsActivity.class);
                    intent.putExtra("talkerId", talkerId);
                    // The "messageId" extra carries the view's messageType field as it stands.
                    intent.putExtra("messageId", messageId);
                    currentActivity.startActivity(intent);
                    return;
                }
                return;
            case 6:
                ConversationTextView conversationTextView = (ConversationTextView) source;
                Activity dialogActivity = conversationTextView.conversationItem.getCurrentActivity();
                String infoBody = conversationTextView.getContext().getString(R.string.nton_info_body);
                // The dialog is built only for a live, non-finishing activity, because showing a
                // dialog on a finishing activity can fail with a window error.
                if (dialogActivity != null && !dialogActivity.isFinishing()) {
                    try {
                        Dialog dialog = new Dialog(dialogActivity);
                        // It must be requested before setContentView.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_alert_dialog);
                        dialog.setCancelable(true);
                        TextView textView = (TextView) dialog.findViewById(R.id.bodyOfMessage);
                        textView.setText(infoBody);
                        int visible = ui.net.ViewUtils.VISIBLE;
                        textView.setTextColor(androidx.core.content.ContextCompat.getColor(dialogActivity, R.color.chatin_text_primary));
                        ((Button) dialog.findViewById(R.id.oKButton)).setOnClickListener(new ClickAdapter(dialog, 1));
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog.show();
                        return;
                    } catch (Exception e) {
                        AppLog.logError(e, " alert error 2 ");
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                FileView fileView = (FileView) source;
                // Outgoing files can always be opened, while incoming ones need transferState
                // equal to 7. The permission check on the next line runs first, before canOpen is
                // tested.
                boolean canOpen = fileView.outgoing || fileView.transferState == 7;
                if (app.permission.NetworkUtils.checkPermission(fileView.getContext(), true, MediaUtils.toMessageTypeFromMime(fileView.mimeType)) && canOpen) {
                    // The file opens only when the retry control is hidden.
                    if (fileView.transferControlView.getRetryTransferView().getVisibility() == View.GONE) {
                        attachment.model.FileAttachment fileInfo = fileView.fileInfo;
                        attachment.model.Attachment attachment = fileView.attachment;
                        // getClass() on fileInfo throws NullPointerException here if the view has
                        // no file info, before any URI is chosen.
                        fileInfo.getClass();
                        if (attachment.getUriInfo() != null) {
                            // When a thumbnail URI exists, the file URI is built from the display
                            // name. Otherwise the preview URI is preferred and the original URI is
                            // the fallback, each used only if CompatUtils reports it readable for
                            // the type derived from the file path.
                            if (attachment.getUriInfo().getThumbnailUri() != null) {
                                uri = Uri.fromFile(new File(fileInfo.getDisplayName()));
                            } else {
                                MessageType messageTypeFromMime = MediaUtils.toMessageTypeFromMime(fileInfo.getFilePath());
                                MessageUris uriInfo = attachment.getUriInfo();
                                Uri previewUri = uriInfo.getPreviewUri();
                                Uri originalUri = uriInfo.getOriginalUri();
                                if (CompatUtils.canReadUri(previewUri, messageTypeFromMime)) {
                                    uri = previewUri;
                                } else if (CompatUtils.canReadUri(originalUri, messageTypeFromMime)) {
                                    uri = originalUri;
                                }
                            }
                        }
                        // No readable URI, or no URI info at all, ends with the conversation
                        // item's file-unavailable notice instead of an intent.
                        if (uri == null) {
                            fileView.conversationItem.getClass();
                            ConversationItem.notifyFileUnavailable();
                            return;
                        }
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        // The URI grants let the viewing app open the content URI.
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        // normalizeMimeType lower-cases the type and strips parameters, so
                        // "Image/PNG; q=1" becomes "image/png" before viewer apps are matched.
                        viewIntent.setDataAndType(uri, Intent.normalizeMimeType(fileView.attachment.getMimeType()));
                        try {
                            fileView.context.startActivity(viewIntent);
                            return;
                        } catch (ActivityNotFoundException e) {
                            dialogs.DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.installFileViewer), app.ui.toast.ToastDuration.Short);
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                LocationView locationView = (LocationView) source;
                if (locationView.conversationItem.isClickEnabled()) {
                    // Clickability is disabled before the location screen is launched.
                    LocationView.disableClickable(locationView);
                    PushProvider navigator = MyApplication.getInstance().notificationManager.get();
                    Activity locationActivity = locationView.conversationItem.getCurrentActivity();
                    double latitude = locationView.latitude;
                    double longitude = locationView.longitude;
                    String address = locationView.address;
                    String talkerName = locationView.conversationItem.getTalkerName();
                    String imageBase64 = locationView.imageBase64;
                    // For example, a null or "" image gives false, and any non-empty encoded
                    // string gives true.
                    boolean hasBigLocationImage = imageBase64 != null && !imageBase64.isEmpty();
                    String attachmentId = locationView.attachmentId;
                    ((FcmListenerService) navigator).getClass();
                    OvershootInterpolator interpolator = ClickLocationActivity.overshootInterpolator;
                    Intent locationIntent = new Intent(locationActivity, ClickLocationActivity.class);
                    locationIntent.putExtra("latitude", latitude);
                    locationIntent.putExtra("longitude", longitude);
                    locationIntent.putExtra("talkerName", talkerName);
                    locationIntent.putExtra("locationAddress", address);
                    locationIntent.putExtra("attachmentId", attachmentId);
                    locationIntent.putExtra("hasBigLocationImage", hasBigLocationImage);
                    // The result returns to the conversation activity's onActivityResult with
                    // request code 199.
                    locationActivity.startActivityForResult(locationIntent, 199);
                    return;
                }
                return;
            // Kinds 9 and 10 are accepted and do nothing.
            case 9:
                return;
            case 10:
                return;
            case 11:
                RegisterActivity registerActivity = (RegisterActivity) source;
                boolean serviceStarted = RegisterActivity.contactServiceStarted;
                // submitPhone runs on the activity passed as target, so a RegisterActivity must be
                // supplied with kind 11.
                registerActivity.submitPhone();
                // The tick is hidden after submitPhone returns.
                registerActivity.tickIcon.setVisibility(View.GONE);
                return;
            case 12:
                ThumbnailView thumbnailView = (ThumbnailView) source;
                // The branch proceeds if the view is clickable or belongs to a conversation item.
                // A non-clickable thumbnail with no item ignores the click.
                if (thumbnailView.isClickable() || thumbnailView.conversationItem != null) {
                    // The thumbnail's own handler runs when there is no item or no selection.
                    // With, say, two messages selected, the tap goes to the item's click listener
                    // instead.
                    if (thumbnailView.conversationItem == null || thumbnailView.conversationItem.selectedMessages.isEmpty()) {
                        thumbnails.ThumbnailClickHandler clickHandler = thumbnailView.clickHandler;
                        if (clickHandler != null) {
                            clickHandler.onThumbnailClick();
                            return;
                        }
                        return;
                    }
                    thumbnailView.conversationItem.getItemsClickListener().onClick(view);
                    return;
                }
                return;
            // Kinds 13 through 17 throw UnsupportedOperationException with a message naming the
            // kind, so any click routed here with one of them ends in that exception.
            case 13:
                throw new UnsupportedOperationException("kind 13: ExoPlayer TrackSelectionView internal");
            case 14:
                throw new UnsupportedOperationException("kind 14: Material date picker internal");
            case 15:
                throw new UnsupportedOperationException("kind 15: Material TextInputLayout internal");
            case 16:
                throw new UnsupportedOperationException("kind 16: Material TextInputLayout internal");
            case 17:
                throw new UnsupportedOperationException("kind 17: Material password toggle internal");
            // Every kind not listed above, including negative values and 18 or more, lands here
            // and must carry a ReviewBar target, which is dismissed and saved.
            default:
                ReviewBar reviewBar = (ReviewBar) source;
                int mode = ReviewBar.DEFAULT_MODE;
                reviewBar.dismissAndSave();
                return;
        }
    }
}
