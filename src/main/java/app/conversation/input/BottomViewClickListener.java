/*
 * Dispatches clicks on the conversation bottom bar by an action code given at construction. The
 * actions are stopping a recording, asking for camera permission, closing popups and pressing
 * send, and any other code opens the attachment picker. The send branch reads the audio recorder's
 * recordState to choose between finishing a recording, sending the typed text, and resetting a
 * recording in state 2. The attachment branch builds its popup once, keeps it in
 * bottomView.recordingHelper and reuses it on later clicks.
 */
package app.conversation.input;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.audio.AudioRecorderView;
import com.chat.android.conversation.util.view.ConversationBottomView;

import app.attachment.popup.AttachmentSelectorPopup;
import app.attachment.popup.RevealOnLayoutListener;
import app.executor.FourthTaskQueue;
import app.alrinix.ActionHandler;
import app.proximity.RecorderListener;
import app.sync3.ConversationMenuHandler;
import app.attachment5.ConversationTask;
import app.attachment5.MediaMessageTask;

public final class BottomViewClickListener implements View.OnClickListener
{
    public final int action;
    public final ConversationBottomView bottomView;

    public BottomViewClickListener(ConversationBottomView bottomView, int action)
    {
        this.action = action;
        this.bottomView = bottomView;
    }

    @Override
    public final void onClick(View v)
    {
        ConversationBottomView bottomView = this.bottomView;
        AudioRecorderView audioRecorderView;
        ConversationHost conversationHost;
        switch (action)
        {
            case 0:
                bottomView.audioRecorderView.stopRecording();
                break;

            case 1:
                bottomView.requestCameraPermission();
                break;

            case 2:
                bottomView.popupWindow.dismiss();
                break;

            case 3:
                bottomView.dismissPopup();
                break;

            case 4:
                // Disabled first so repeated taps cannot start a second send while this one runs;
                // every path re-enables it at the end.
                bottomView.sendButton.setEnabled(false);

                boolean isRecording = bottomView.audioRecorderView.recordState == 3;
                if (isRecording)
                {
                    bottomView.stopRecording();

                    audioRecorderView = bottomView.audioRecorderView;
                    // Checked again because bottomView.stopRecording() runs in between; the reset
                    // to state 1 and the listener notice happen only if the state is still 3.
                    if (audioRecorderView.recordState == 3)
                    {
                        audioRecorderView.recordState = 1;
                        audioRecorderView.resetRecordButton();

                        RecorderListener listener = audioRecorderView.listener;
                        if (listener != null)
                        {
                            ((ConversationBottomView) listener).onRecordingStopped();
                        }
                    }

                    conversationHost = bottomView.listener;
                    if (conversationHost != null)
                    {
                        ((ConversationActivity) conversationHost).finishAudioRecording();
                    }
                }
                else if (bottomView.audioRecorderView.isIdle())
                {
                    // Send the typed text
                    MediaMessageTask messageTask = new MediaMessageTask(1);
                    // The draft text and the trimmed input are captured before the input is
                    // cleared below, then handed to a ConversationTask on FourthTaskQueue.
                    String draftText = bottomView.draftText;
                    String textTrimmed = bottomView.inputEditText.getTextTrimmed();
                    new FourthTaskQueue().enqueue(
                            new ConversationTask(messageTask, draftText, textTrimmed, 1));

                    bottomView.inputEditText.setText("");
                    bottomView.sendButton.setEnabled(true);
                    bottomView.dismissPopup();
                }
                else
                {
                    audioRecorderView = bottomView.audioRecorderView;

                    // Only state 2 is reset here; in any other non-idle state, nothing changes
                    // apart from the final cleanup.
                    if (audioRecorderView.recordState == 2)
                    {
                        audioRecorderView.recordState = 1;
                        audioRecorderView.resetRecordButton();

                        RecorderListener listener = audioRecorderView.listener;
                        if (listener != null)
                        {
                            ((ConversationBottomView) listener).onRecordingStopped();
                        }
                    }
                }

                // Final cleanup (always)
                bottomView.sendButton.setEnabled(true);
                bottomView.requestFocus();
                break;

            default:
                bottomView.onRecordCancel();
                bottomView.dismissPopup();
                AttachmentSelectorPopup attachmentSelectorPopup = bottomView.recordingHelper;
                if (attachmentSelectorPopup == null)
                {
                    attachmentSelectorPopup = new AttachmentSelectorPopup(bottomView.getContext(),
                            new ActionHandler(bottomView));
                    bottomView.recordingHelper = attachmentSelectorPopup;
                }
                else
                {
                    bottomView.recordingHelper.loadRecentPhotos(bottomView.getContext());
                }
                attachmentSelectorPopup = bottomView.recordingHelper;
                ImageView anchor = bottomView.attachmentIcon;

                ConversationMenuHandler conversationMenuHandler = new ConversationMenuHandler(26);
                // Hides the soft keyboard with flag 2, InputMethodManager.HIDE_NOT_ALWAYS, before
                // the popup appears; this is skipped when there is no anchor view.
                if (anchor != null)
                {
                    ((InputMethodManager) conversationMenuHandler.target).hideSoftInputFromWindow(
                            anchor.getWindowToken(), 2);
                }
                attachmentSelectorPopup.anchorView = anchor;
                // Gravity 80 is Gravity.BOTTOM, so the popup sits at the bottom of the anchor's
                // window. The layout listener is added after showing, so it fires once the popup
                // content is laid out.
                attachmentSelectorPopup.showAtLocation(anchor, 80, 0, 0);
                attachmentSelectorPopup.getContentView()
                        .getViewTreeObserver()
                        .addOnGlobalLayoutListener(new RevealOnLayoutListener(attachmentSelectorPopup, anchor));
                break;
        }
    }
}
