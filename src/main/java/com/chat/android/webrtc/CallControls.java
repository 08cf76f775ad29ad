package com.chat.android.webrtc;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.chat.android.MyApplication;

import app.call3.CallActionHandler;
import app.call3.CallController;
import app.call3.CallState;
import app.call3.ControlHandler;
import app.call3.SpeakerToggleListener;
import app.call3.TaskFactory;
import app.call3.ToggleHandler;
import app.notification.CheckedChangeHandler;
import settings.AppSettings;

/**
 * The in-call buttons: microphone mute, speaker, switch to video, video mute, front and rear
 * camera, and message. The video mute and camera buttons show only in a video call, the switch to
 * video only in a voice call.
 */
public class CallControls extends LinearLayout {
    public final AppSettings audio;
    public final CompoundButton muteButton;
    public final CompoundButton speakerButton;
    public final CompoundButton videoButton;
    public final CompoundButton videoMuteButton;
    public final CompoundButton revertCameraButton;
    public final CompoundButton messageButton;

    public CallControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        this.audio = MyApplication.getCacheManager();
        this.muteButton = addButton("Mute");
        this.speakerButton = addButton("Speaker");
        this.videoButton = addButton("Video");
        this.videoMuteButton = addButton("Camera off");
        this.revertCameraButton = addButton("Rear");
        this.messageButton = addButton("Message");
        updateButtons();
    }

    private CompoundButton addButton(String label) {
        ToggleButton button = new ToggleButton(getContext());
        button.setText(label);
        button.setTextOn(label);
        button.setTextOff(label);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** A disabled button is also dimmed, so that its state shows. */
    public static void setButtonEnabled(CompoundButton button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    public static void setButtonChecked(CompoundButton button, boolean checked) {
        if (button != null) {
            button.setChecked(checked);
        }
    }

    public void setAudioMuteButtonListener(ToggleHandler listener) {
        muteButton.setOnCheckedChangeListener(new CheckedChangeHandler(listener, 1));
    }

    public void setSpeakerButtonListener(ControlHandler listener) {
        speakerButton.setOnCheckedChangeListener(new CheckedChangeHandler(listener, 2));
    }

    public void setSwitchVideoCallListener(CallActionHandler listener) {
        videoButton.setOnCheckedChangeListener(new CheckedChangeHandler(listener, 4));
    }

    public void setVideoMuteButtonListener(TaskFactory listener) {
        videoMuteButton.setOnCheckedChangeListener(new SpeakerToggleListener(this, listener));
    }

    public void showAudioControls() {
        videoButton.setVisibility(View.VISIBLE);
        videoMuteButton.setVisibility(View.GONE);
        revertCameraButton.setVisibility(View.GONE);
    }

    public void showVideoControls() {
        videoButton.setVisibility(View.GONE);
        videoMuteButton.setVisibility(View.VISIBLE);
        revertCameraButton.setVisibility(View.VISIBLE);
    }

    /** The buttons show the microphone, speaker and camera as they are now, and the call's type. */
    public void updateButtons() {
        muteButton.setChecked(audio.isMicMuted());
        speakerButton.setChecked(((AudioManager) audio.audioManager).isSpeakerphoneOn());
        videoMuteButton.setChecked(CallState.muted);
        if (CallState.speakerDefault) {
            showVideoControls();
        } else {
            showAudioControls();
        }
    }

    /** After a call: every button enabled and unchecked. */
    public void resetButtons() {
        for (CompoundButton button : new CompoundButton[] {muteButton, speakerButton, videoButton, videoMuteButton,
                revertCameraButton, messageButton}) {
            setButtonEnabled(button, true);
            button.setChecked(false);
        }
    }

    /** The switch to video is offered only when the other side can take video. */
    public void setMultipleButtonEnabled(boolean withVideo) {
        setButtonEnabled(videoButton, withVideo);
    }

    public void setRearCameraEnabled(boolean rear) {
        revertCameraButton.setChecked(rear);
    }
}
