/*
 * The message input bar of a conversation: a text field, emoji, trash, camera and attachment
 * icons, and one button that works as either send or mic. onFinishInflate binds the children,
 * makes the send button also serve as the AudioRecorderView's record button, and registers this
 * view as the recorder's listener. updateInputState picks send or mic mode and the visible
 * controls from the text and the recorder state. When a recording stops, onRecordingStopped
 * measures it through stopRecording and either finishes or cancels it on the host, while
 * onRecordCancel cancels it. conversationActivity and listener are assigned from outside and are
 * used as a ConversationActivity.
 */
package com.chat.android.conversation.util.view;

import android.Manifest;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.snackbar.Snackbar;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.audio.AudioRecorderView;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CustomEditText;

import androidx.core.content.ContextCompat;

import app.attachment.popup.AttachmentSelectorPopup;
import app.chat.timer.IdleTimer;
import app.conversation.input.BottomViewClickListener;
import app.conversation.input.BottomViewTask;
import app.conversation.input.ConversationHost;
import app.conversation.input.ElapsedTimeUpdater;
import app.proximity.ProximityIcon;
import app.proximity.RecorderListener;
import app.sync3.ConversationMenuHandler;
import app.tasks.MicViewHolder;
import app.ui.toast.ToastDuration;
import app.ui.toast.ViewItem;

import dialogs.DialogUtils;

import watcher.InputTextWatcher;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;

import types.MessageType;

import ui.net.ViewUtils;

import com.vanniktech.emoji.EmojiPopup;

public class ConversationBottomView extends RelativeLayout implements RecorderListener {
    public static final int DEFAULT_FLAG = 0;
    public String pendingText;
    public EmojiPopup popupWindow;
    public String draftText;
    public AudioRecorderView audioRecorderView;
    public  AppCompatImageView emojiButton;
    public CustomEditText inputEditText ;
    public  AppCompatImageView trashButton ;
    public ImageView cameraIcon  ;
    public ImageView attachmentIcon  ;
    public ConversationActivity conversationActivity;
    public AppCompatImageView sendButton ;
    public RelativeLayout messageViewContainer;
    public View  recordCancelView ;
    public ConversationMenuHandler slideToCancelView;
    public ConversationHost listener;
    public ElapsedTimeUpdater recordTimer;
    public final InputTextWatcher textWatcher = new InputTextWatcher(this, 1);  
    public AttachmentSelectorPopup recordingHelper;
    public IdleTimer touchHelper;

    public ConversationBottomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Both texts start empty, never null.
        this.draftText = "";
        this.pendingText = "";
    }


    /**
     * The emoji and trash buttons take turns: true shows emoji and hides trash, false does the
     * reverse.
     */
    public final void toggleEmojiButton(boolean emojiButtonVisible) {
        trashButton.setVisibility( emojiButtonVisible ?  View.GONE : View.VISIBLE);
        emojiButton.setVisibility(!emojiButtonVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * sendEnabled is true for non-blank trimmed text, or for an empty field while the recorder is
     * in state 3. For example, an idle recorder with text " hi " gives send mode, hides camera,
     * attachment and recorder, shows the message container and focuses the field. An empty field
     * with an idle recorder gives mic mode with the camera and attachment shown.
     */
    public final void updateInputState() {
        final boolean recording = !audioRecorderView.isIdle();
        final boolean voiceNoteAvailable = audioRecorderView.recordState == 3;
        final boolean validText = inputEditText.getText() != null && !inputEditText.getTextTrimmed().isEmpty();
        final boolean forceMic = voiceNoteAvailable && !validText;
        final boolean sendEnabled = validText || forceMic;

        // While recording with something sendable, the layout is left exactly as it is.
        if (recording && sendEnabled) return ;
        setSendMode(sendEnabled);

        audioRecorderView.setVisibility(recording ? View. VISIBLE : View.GONE );
        messageViewContainer.setVisibility( !recording ? View. VISIBLE : View.GONE );

        cameraIcon.setVisibility( sendEnabled  ? View.GONE : View.VISIBLE);
        attachmentIcon.setVisibility( sendEnabled ? View.GONE : View.VISIBLE);

        if (!recording) inputEditText.requestFocus();
    }

    /**
     * In send mode the icon is mirrored for right-to-left layouts and the recorder's touch
     * listener is removed, so the shared button acts as a plain send button again.
     */
    public final void setSendMode(boolean canSend ) {
        sendButton.setImageResource(  canSend ? R.drawable.ic_baseline_send_24 : R.drawable.ic_baseline_mic_24);
        if ( canSend ) ViewUtils.mirrorIfRtl(getContext(), sendButton);
        final AudioRecorderView recorder = audioRecorderView;
        if (! canSend) {
            // the record button handles its own touches while in mic mode
            recorder.recordButton.setClickable(true);
            // This stops the parent from intercepting the touch, so a drag that starts on the
            // button keeps reaching the recorder.
            recorder.recordButton.getParent().requestDisallowInterceptTouchEvent(true);
            recorder.recordButton.setOnTouchListener(recorder);
        } else {
            recorder.recordButton.setOnTouchListener(null);
        }
    }

    /**
     * Asks for the image permissions plus CAMERA in one required dialog. conversationActivity must
     * already be set, because both the dialog and its strings come from it.
     */
    public final void requestCameraPermission() {
        final PermissionDialogBuilder permissionDialogBuilder = PermissionChecker.createDialog(getConversationActivity());
        final String[] permissions = NetworkUtils.getPermissions(MessageType.image);
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and add would throw.
        List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        permissionList.add(Manifest.permission.CAMERA);

        permissionDialogBuilder.setPermissions(permissionList.toArray(new String[0]));
        final String message = this.conversationActivity.getString(com.chat.android.R.string.ConversationActivity_to_capture_photos_and_video_allow_access_to_the_camera);
        permissionDialogBuilder.icons = new int[]{R.drawable.ic_photo_camera_white_48dp};
        permissionDialogBuilder.message = message;
        permissionDialogBuilder.setPrompt(AppUtil.getAppName(), this.conversationActivity.getString(com.chat.android.R.string.ConversationActivity_needs_the_camera_permission_to_take_photos_or_video), R.drawable.ic_photo_camera_white_48dp);
        permissionDialogBuilder.required = true;
        permissionDialogBuilder.callback = new BottomViewTask(this, 3);
        permissionDialogBuilder.show();
    }

    /**
     * The trash animation is cleared every time. The result is true only if a popup was showing
     * and has now been dismissed.
     */
    public final boolean dismissPopup() {
        trashButton.clearAnimation() ;

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }

        return false;
    }

    /**
     * Returns the recording length in milliseconds, then fades the microphone out over 150 ms. The
     * elapsed time is read before startTime is reset to 0. With startTime 10000 and the clock at
     * 11500, the result is 1500.
     */
    public final long stopRecording() {
        updateInputState();
        recordCancelView.setVisibility(GONE);
        ((TextView) slideToCancelView.target).setVisibility(GONE);
        final ElapsedTimeUpdater updater = recordTimer;
        long elapsed = System.currentTimeMillis() - updater.startTime;
        updater.startTime = 0L;
        View microphoneView = updater.rootView;
        microphoneView.clearAnimation();
        int type = ViewUtils.VISIBLE;
        // fade the microphone out
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        animation.setDuration(150);
        ViewUtils.animateVisibility(microphoneView, animation, 4);
        return elapsed;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the text field, emoji button and send button change. Camera, attachment and trash
        // keep their state.
        inputEditText.setEnabled(enabled);
        emojiButton.setEnabled(enabled);
        sendButton.setEnabled(enabled);
    }

    public void setListener(ConversationHost conversationHost) {
        this.listener = conversationHost;
    }

    /**
     * A recording must last more than one second to be kept. For example, 1500 ms finishes it on
     * the host, while exactly 1000 ms shows the intervalTimeError snackbar on the current activity
     * and cancels it. With no listener, only the UI reset in stopRecording happens.
     */
    public final void onRecordingStopped() {
        long duration = stopRecording();
        if (listener != null)
            if (duration > 1000) {
              ((ConversationActivity) listener).finishAudioRecording();
            } else {
              Snackbar snackbar = Snackbar.make(MyApplication.getInstance().currentActivity.findViewById(android.R.id.content), MyApplication.getAppContext().getString(R.string.intervalTimeError), Snackbar.LENGTH_SHORT);
                ViewItem callback = new ViewItem(this, 1);
                snackbar.addCallback(callback);
                snackbar.show();
                ((ConversationActivity) listener).cancelAudioRecording();
            }
        }

    public final void onRecordCancel() {
        // An idle recorder has nothing to cancel, so the host is not told.
        if (audioRecorderView.isIdle()) return;
        final AudioRecorderView recorder = audioRecorderView;
        // In recordState 3, the recorder is set back to 1 and its listener stops the recording
        // UI, before the host is cancelled.
        if (recorder.recordState == 3) {
            recorder.recordState = 1;
            recorder.resetRecordButton();

            RecorderListener recorderListener = recorder.listener;
            // The recorder's listener is this view, registered in onFinishInflate, so this resets
            // the recording UI and timer.
            if (recorderListener != null) ((ConversationBottomView) recorderListener).stopRecording();
        }

        // Any non-idle state ends with the host cancelling the recording, after the local reset
        // above.
        if (listener != null) {
          ((ConversationActivity) listener).cancelAudioRecording();
        }

    }

    @Override
    public final void onFinishInflate() {
        // All children are looked up first, because the recorder wiring below needs sendButton and
        // the other views.
        super.onFinishInflate();
        int type = ViewUtils.VISIBLE;
        emojiButton = (AppCompatImageView) findViewById(R.id.emojiButton);
        inputEditText = (CustomEditText) findViewById(R.id.edtWriteText);
        trashButton = (AppCompatImageView) findViewById(R.id.trashButton);
        cameraIcon = (ImageView) findViewById(R.id.camera_icon) ;
        attachmentIcon = (ImageView) findViewById(R.id.attachment) ;
        sendButton = (AppCompatImageView) findViewById(R.id.sendButton) ;
        messageViewContainer = (RelativeLayout) findViewById(R.id.messageView) ;

        final MicViewHolder micViewHolder  = new MicViewHolder(this.getContext(), (AppCompatImageView) findViewById(R.id.lock_drop_target) );

        audioRecorderView = (AudioRecorderView) findViewById(R.id.recorder_view) ;
        // The send button is also the recorder's record button, which is why setSendMode swaps its
        // touch listener between modes.
        final AppCompatImageView recordButton = audioRecorderView.recordButton = sendButton;
        audioRecorderView.micButtonHolder = micViewHolder;
        audioRecorderView.dragState = new ProximityIcon(recordButton);
        final View sendMessageView = (RelativeLayout) findViewById(R.id.bubbleView) ;

        // The bubble uses received_bubble in right-to-left layouts and sent_bubble otherwise. It
        // is then tinted by multiplying it with the edit text background color.
        sendMessageView.setBackgroundResource(ViewUtils.isRtl(getContext()) ? R.drawable.received_bubble : R.drawable.sent_bubble);
        Drawable background = sendMessageView.getBackground();
        Context context = getContext();
        Object lock = ContextCompat.class;
        background.setColorFilter(ContextCompat.getColor(context, R.color.chatin_edittext_background), PorterDuff.Mode.MULTIPLY);

        recordCancelView = findViewById(R.id.record_cancel) ;
        slideToCancelView =  new ConversationMenuHandler((TextView) findViewById(R.id.slide_to_cancel));
        // stopRecording later reads startTime and rootView from this timer, with rootView being
        // the microphone view passed here.
        recordTimer = new ElapsedTimeUpdater((TextView) findViewById(R.id.record_time), findViewById(R.id.microphone), 3600L, new BottomViewTask(this, 0));
        // onRecordCancel depends on this registration when it casts recorder.listener back to this
        // class.
        audioRecorderView.setListener( this);
        recordCancelView.setOnClickListener(new BottomViewClickListener(this, 0));

    }
    @Override
    public final boolean performClick() {
        // Runs the base click handling but always reports the click as handled.
        super.performClick();
        return true;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
    public ConversationActivity getConversationActivity() {
        return this.conversationActivity;
    }
}
