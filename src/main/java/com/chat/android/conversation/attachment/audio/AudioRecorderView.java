/*
 * Runs a press-and-hold voice-message recorder button inside the conversation input bar, driven
 * entirely by onTouch. On touch-down it checks permissions and whether a call is active, starts a
 * MediaRecorder through the activity's helper objects, and starts the timer, pulse and
 * slide-to-cancel animations. On move it tracks the drag of the button image. A horizontal drag
 * past a screen-width ratio cancels through stopRecording, and an upward drag locks the recording
 * into state 3. On release it stops only a held recording. recordState is shared by onTouch,
 * stopRecording and isIdle, and listener is always cast to ConversationBottomView and its host to
 * ConversationActivity.
 */
package com.chat.android.conversation.attachment.audio;

import android.Manifest;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.RecorderAndTextTransaction;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.util.view.ConversationBottomView;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.MultiRoleHelper;

import app.click.SnackbarBuilder;

import app.tasks.MicViewHolder;

import app.sync3.ConversationMenuHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import types.MessageType;

import app.proximity.ProximityPlayer;
import app.proximity.ProximityIcon;
import app.proximity.RecorderListener;

import app.conversation.input.BottomViewTask;
import app.conversation.input.ConversationHost;
import app.conversation.input.PulseInterpolator;
import app.conversation.input.ElapsedTimeUpdater;

import androidx.core.content.ContextCompat;

import anim.EaseInterpolator;

import ui.net.ViewUtils;

import app.call4.CallManager;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;

public class AudioRecorderView extends RelativeLayout implements View.OnTouchListener {
  /**
   * Each use casts this to ConversationBottomView, so it must be one; while null, touches only
   * change this view's own state.
   */
  public RecorderListener listener;
  /**
   * Holds the touch-down coordinates in startAlpha (x) and endAlpha (y), and the current drag
   * translation in startScale (x) and endScale (y).
   */
  public ProximityIcon dragState;
  public MicViewHolder micButtonHolder;
  public AppCompatImageView recordButton;
  // 1 = idle, 2 = recording while held, 3 = recording after swipe up
  public int recordState;

  /**
   * Starts idle and inflates the recorder layout into this view.
   */
  public AudioRecorderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    recordState = 1;
    View.inflate(getContext(), R.layout.audio_recorder_view, this);
  }

  /**
   * Does nothing when idle, so calling it repeatedly is harmless. From state 2 or 3 it resets the
   * button and pulses the bar's trash button, which BottomViewTask clears a second later.
   */
  public final void stopRecording() {
    if (recordState != 1) {
      recordState = 1;
      resetRecordButton();
      if (listener != null) {
        ConversationBottomView bottomView = (ConversationBottomView) listener;
        bottomView.stopRecording();
        // The recording itself is cancelled through the activity, and this step is skipped when
        // the bar has no host.
        ConversationHost host = bottomView.listener;
        if (host != null) {
          ((ConversationActivity) host).cancelAudioRecording();
        }
        bottomView.toggleEmojiButton(false);
        View indicatorView = bottomView.trashButton;
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new PulseInterpolator());
        animation.setRepeatCount(-1);
        animation.setDuration(1000L);
        indicatorView.startAnimation(animation);
        AppUtil.postDelayed(new BottomViewTask(bottomView, 1), 1000L);
      }
    }
  }

  /**
   * Puts the dragged image back at its origin and normal size and hides the mic icon; the scale is
   * reset only when the image is visible and not already at 1.
   */
  public final void resetRecordButton() {
    View view = dragState.imageView;
    view.setTranslationX(0.0f);
    view.setTranslationY(0.0f);
    if (view.getVisibility() == View.VISIBLE && view.getScaleX() != 1.0f) {
      view.setScaleY(1.0f);
      view.setScaleX(1.0f);
    }
    ((AppCompatImageView) micButtonHolder.icon).setVisibility(View.GONE);
  }

  public final boolean isIdle() {
    return recordState == 1;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        // The required set is the audio-message permissions from NetworkUtils plus RECORD_AUDIO,
        // built fresh on each press.
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(NetworkUtils.getPermissions(MessageType.audio)));
        permissions.add(Manifest.permission.RECORD_AUDIO);
        // Without every permission, a required-permission dialog is opened through the activity
        // and the state stays idle, so this press never starts recording.
        if (!PermissionChecker.hasPermissions(getContext(), permissions.toArray(new String[0]))) {
          if (listener != null) {
            ConversationHost host = ((ConversationBottomView) listener).listener;
            if (host != null) {
              ConversationActivity conversationActivity = (ConversationActivity) host;
              PermissionDialogBuilder dialogBuilder = PermissionChecker.builder(conversationActivity);
              ArrayList<String> requested = new ArrayList<>(Arrays.asList(NetworkUtils.getPermissions(MessageType.audio)));
              requested.add(Manifest.permission.RECORD_AUDIO);
              dialogBuilder.setPermissions(requested.toArray(new String[0]));
              int[] iArr = new int[]{R.drawable.ic_baseline_mic_48};
              String string = conversationActivity.getString(R.string.PermissionRecordAudioAndStorage);
              dialogBuilder.icons = iArr;
              dialogBuilder.message = string;
              // The rationale text depends on the SDK: Android 13 (Tiramisu) and later name the
              // audio permission, and earlier versions name storage.
              dialogBuilder.setRationale(AppUtil.getRequiredPermissions(),
                  conversationActivity.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                      R.string.ConversationActivity_requires_the_microphone_and_audio_permission_in_order_to_send_audio_messages
                      : R.string.ConversationActivity_requires_the_microphone_and_storage_permission_in_order_to_send_audio_messages),
                  R.drawable.ic_baseline_mic_48);
              dialogBuilder.required = true;
              dialogBuilder.request();
            }
          }
          break;

        } else {

          // An active call blocks recording: a snackbar is shown, the input bar is refreshed, and
          // the state stays 1.
          if (MyApplication.getInstance().currentActivity != null && CallManager.isInCallState()) {
            new SnackbarBuilder(MyApplication.getInstance().currentActivity, 22)
                .show(MyApplication.getAppContext().getString(R.string.canNotRecordVoiceMessageDuringVoiceCall));
            if (listener != null) {
              ((ConversationBottomView) listener).updateInputState();
            }
            return false;
          }


          // Moves to the held state and stores the touch-down point as the origin that ACTION_MOVE
          // measures the drag from.
          recordState = 2;
          ProximityIcon dragStateObj = dragState;
          float eventX = event.getX();
          float eventY = event.getY();
          dragStateObj.startAlpha = eventX;
          dragStateObj.endAlpha = eventY;
          MicViewHolder holder = micButtonHolder;

          View view = dragStateObj.imageView;
          // The image is doubled in size while held; resetRecordButton brings it back to 1.
          if (view.getScaleX() != 2.0f) {
            view.setScaleY(2.0f);
            view.setScaleX(2.0f);
          }
          AppCompatImageView holderIcon = (AppCompatImageView) holder.icon;
          holderIcon.setScaleX(1.0f);
          holderIcon.setScaleY(1.0f);
          holderIcon.setTranslationY(0.0f);
          holderIcon.setColorFilter(ContextCompat.getColor(MyApplication.getAppContext(),
              R.color.grey_600), PorterDuff.Mode.SRC_IN);
          holderIcon.setVisibility(VISIBLE);
          // The mic icon fades and slides to iconTranslationY over 200 ms, after a 400 ms delay.
          holderIcon.animate().setStartDelay(400).setDuration(200).setInterpolator(new DecelerateInterpolator()).translationY(holder.iconTranslationY).alpha(1.0f).start();
          if (listener != null) {
            ConversationBottomView bottomView = ((ConversationBottomView) listener);

            // A second call check on this path reverts to idle and resets the button before
            // anything is recorded.
            if (CallManager.isInCallState()) {
              new SnackbarBuilder(bottomView.getConversationActivity(), 22)
                  .show(MyApplication.getAppContext().getString(R.string.canNotRecordVoiceMessageDuringVoiceCall));
              recordState = 1;
              resetRecordButton();
              return false;
            }

            bottomView.recordCancelView.setVisibility(GONE);
            ProximityPlayer.stopCurrent();
            bottomView.updateInputState();
            if (bottomView.listener != null) {
              ConversationActivity activity = (ConversationActivity) bottomView.listener;
              ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
              activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
              // The helper and its media controller are created lazily on the activity and reused
              // on later presses.
              if (activity.audioRecordHelper == null) {
                activity.audioRecordHelper = new MultiRoleHelper(activity);
              }
              MultiRoleHelper audioRecordHelper = activity.audioRecordHelper;
              if (audioRecordHelper.b == null) {
                audioRecordHelper.b = new RecorderAndTextTransaction(3);
              }
              RecorderAndTextTransaction voiceNoteMediaController = (RecorderAndTextTransaction) audioRecordHelper.b;
              ArrayList<String> recordPermissions = new ArrayList<>(Arrays.asList(NetworkUtils.getPermissions(MessageType.audio)));
              recordPermissions.add(Manifest.permission.RECORD_AUDIO);
              // Permissions are rechecked before touching the microphone. Any exception while
              // starting the recorder releases it and returns the view to idle.
              if (PermissionChecker.hasPermissions(MyApplication.getAppContext(), recordPermissions.toArray(new String[0]))) {
                try {
                  // An unmounted external storage state throws here, so the catch below undoes the
                  // start.
                  String state = Environment.getExternalStorageState();
                  if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    throw new IOException("SD Card is not mounted.  It is " + state + ".");
                  }
                  // The recorder object is reused if one exists, but it is configured anew on
                  // every press: mic source, MPEG-4 container, and the output path kept in the
                  // controller's v field.
                  if (voiceNoteMediaController.b == null) {
                    voiceNoteMediaController.b = new MediaRecorder();
                  }

                  ((MediaRecorder) voiceNoteMediaController.b).setAudioSource(MediaRecorder.AudioSource.MIC);
                  ((MediaRecorder) voiceNoteMediaController.b).setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                  ((MediaRecorder) voiceNoteMediaController.b).setAudioEncoder(3);
                  ((MediaRecorder) voiceNoteMediaController.b).setOutputFile(
                      (String) voiceNoteMediaController.v);
                  ((MediaRecorder) voiceNoteMediaController.b).prepare();
                  ((MediaRecorder) voiceNoteMediaController.b).start();
                } catch (Exception e) {
                  // Releasing and nulling the recorder makes the next press build a fresh one; the
                  // screen-on flag set above is cleared again.
                  if (voiceNoteMediaController.b != null) {
                    ((MediaRecorder) voiceNoteMediaController.b).release();
                    voiceNoteMediaController.b = null;
                  }
                  activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                  recordState = 1;
                  resetRecordButton();
                  bottomView.updateInputState();
                  return false;
                }
              }
              audioRecordHelper.p(true);

            }
            ElapsedTimeUpdater mElapsedTimeUpdater = bottomView.recordTimer;
            // The timer counts from now: formatElapsedTime(0) shows 00:00, and the first update is
            // posted one second later.
            mElapsedTimeUpdater.startTime = System.currentTimeMillis();
            final String elapsedTime = DateUtils.formatElapsedTime(0L);
            final TextView mTimeView = mElapsedTimeUpdater.timeView;
            mTimeView.setText(elapsedTime);
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            EaseInterpolator easeInterpolator = new EaseInterpolator();
            animation.setInterpolator(easeInterpolator);
            animation.setDuration(150L);
            ViewUtils.showWithAnimation(mTimeView, animation);
            AppUtil.postDelayed(mElapsedTimeUpdater, TimeUnit.SECONDS.toMillis(1L));
            final View mRootView = mElapsedTimeUpdater.rootView;
            mRootView.setVisibility(View.VISIBLE);
            Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
            PulseInterpolator pulseInterpolator = new PulseInterpolator();
            animation2.setInterpolator(pulseInterpolator);
            // A repeat count of -1 repeats forever, so the indicator pulses once per second until
            // its animation is cleared.
            animation2.setRepeatCount(-1);
            animation2.setDuration(1000L);
            mRootView.startAnimation(animation2);

            Animation animation3 = new AlphaAnimation(0.0f, 1.0f);
            EaseInterpolator easeInterpolator2 = new EaseInterpolator();
            animation3.setInterpolator(easeInterpolator2);
            animation3.setDuration(150L);
            ViewUtils.showWithAnimation((TextView) bottomView.slideToCancelView.target, animation3);
          }

        }
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        // Only a held recording follows the finger; moves in the idle or locked state are ignored.
        if (recordState == 2) {
          ProximityIcon dragStateObj = dragState;
          float eventX = event.getX();
          float eventY = event.getY();
          // startScale holds the current horizontal offset. Once that offset is non-zero, the
          // vertical offset is zeroed for this event, so a sideways drag stays sideways.
          float scaleX = Math.abs(dragStateObj.startScale);
          View view = dragStateObj.imageView;
          if (scaleX > 0.0f) {
            dragStateObj.endScale = 0.0f;
            if (view.getContext().getResources().getConfiguration().getLayoutDirection()
                == LAYOUT_DIRECTION_LTR) {
              // In LTR, only leftward movement counts. For example, down at x=300 and moved to
              // x=250 gives -50, and any move right of the origin clamps to 0; RTL mirrors this
              // with positive values.
              dragStateObj.startScale = -Math.max(0, dragStateObj.startAlpha - eventX);
            } else {
              dragStateObj.startScale = Math.max(0, eventX - dragStateObj.startAlpha);
            }
          } else {
            if (view.getContext().getResources().getConfiguration().getLayoutDirection()
                == LAYOUT_DIRECTION_LTR) {
              dragStateObj.startScale = -Math.max(0, dragStateObj.startAlpha - eventX);
            } else {
              dragStateObj.startScale = Math.max(0, eventX - dragStateObj.startAlpha);
            }
            // Only upward movement counts. For example, down at y=200 and moved to y=120 gives
            // -80.
            dragStateObj.endScale = Math.min(0, eventY - dragStateObj.endAlpha);
          }

          // Keeps only the larger offset, so the image moves along one axis. For example, x=-50
          // and y=-80 leaves x=0 and y=-80.
          if (Math.abs(dragStateObj.startScale) > Math.abs(dragStateObj.endScale)) {
            dragStateObj.endScale = 0.0f;
          } else {
            dragStateObj.startScale = 0.0f;
          }
          view.setTranslationX(dragStateObj.startScale);
          view.setTranslationY(dragStateObj.endScale);
          if (listener != null) {
            float slideOffset = dragState.startScale;
            float slideToCancelThreshold = 0.1f;
            // The slide-to-cancel label is shifted by the horizontal offset plus 0.1 px with a
            // zero-length, fill-kept animation, so it tracks the finger immediately.
            float slideDelta = slideOffset + slideToCancelThreshold;
            ConversationBottomView conversationBottomView = (ConversationBottomView) listener;
            ConversationMenuHandler slideToCancelCtrl = conversationBottomView.slideToCancelView;
            float startRatio = 0.5f;
            final float current = slideDelta;

            Animation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, current,
                TranslateAnimation.ABSOLUTE, current, TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(0);
            animation.setFillAfter(true);
            animation.setFillBefore(true);
            ((TextView) slideToCancelCtrl.target).startAnimation(animation);
            // Cancels once the raw touch x, as a share of the container width, reaches 0.5 or less
            // in LTR or 0.6 or more in RTL. For example, raw x 480 in a 1000 px container gives
            // 0.48, which cancels in LTR.
            float startRatio2 = event.getRawX() / conversationBottomView.messageViewContainer.getWidth();
            if ((conversationBottomView.getContext().getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_LTR && startRatio2 <= startRatio) || (ViewUtils.isRtl(conversationBottomView.getContext()) && startRatio2 >= 0.6)) {
              conversationBottomView.audioRecorderView.stopRecording();
            }
          }
          // True when the image has been dragged up at least 60 px; with y=-80 this holds.
          boolean isLeftSwipeGesture = dragState.endScale <= -60;

          MicViewHolder mMicButtonHolder = micButtonHolder;
          if (isLeftSwipeGesture) {
            final AppCompatImageView mMicIcon = (AppCompatImageView) mMicButtonHolder.icon;
            mMicIcon.setColorFilter(ContextCompat.getColor(MyApplication.getAppContext(), R.color.green_400), PorterDuff.Mode.SRC_IN);
            // Checked again because a cancel just above has already set the state to 1, which
            // skips locking. Moving to 3 locks the recording: the hint is hidden, send mode is
            // turned on and the cancel view is shown.
            if (recordState == 2) {
              recordState = 3;
              resetRecordButton();
              if (listener != null) {
                ConversationBottomView mListener = (ConversationBottomView) listener;
                ((TextView) mListener.slideToCancelView.target).setVisibility(GONE);
                mListener.setSendMode(true);
                mListener.recordCancelView.setVisibility(View.VISIBLE);
              }
            }
          }

          break;
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // Release ends only a held recording; a locked recording in state 3 continues until
        // stopRecording or the bar ends it.
        if (recordState == 2) {
          recordState = 1;

          resetRecordButton();
          if (listener != null) {
            ConversationBottomView bottomView = (ConversationBottomView) listener;
            bottomView.onRecordingStopped();
          }
        }
        break;
      }
      default: {
        break;
      }
    }
    // The event is never consumed here, so the view's own touch handling still runs.
    return false;
  }

  @Override
  public final boolean performClick() {
    super.performClick();
    return true;
  }

  /**
   * Must be a ConversationBottomView, because onTouch and stopRecording cast it to one.
   */
  public void setListener(RecorderListener listener) {
    this.listener = listener;
  }
}
