/*
 * Turns a checked state from the call screen into a microphone mute or speakerphone change. Mode 0
 * handles mute: it mutes locally, syncs the mute button and tells CallService. Every other mode
 * handles the speaker by sending CallService an intent. Both paths act only when the requested
 * state differs from the current one, so a repeated toggle to the same state does nothing.
 */
package app.call3;

import android.content.Intent;
import android.media.AudioManager;

import app.call4.CallServiceIntents;

import com.chat.android.service.CallService;
import com.chat.android.webrtc.CallActivity;
import com.chat.android.webrtc.CallControls;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

/** Applies the mute and speaker toggles of the call screen. */
public final class AudioStateApplier implements ToggleHandler, TaskFactory, ControlHandler, CallActionHandler {
    /**
     * 0 selects the mute path; the other constructors set 1, 2 or 3, and each of those takes the
     * speaker path.
     */
    public int mode;
    public final CallActivity activity;

    public AudioStateApplier(CallActivity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    @Override
    public final void apply(boolean checked) {
        switch (mode) {
            default:
                // The speaker is not switched here; CallService receives ENABLE_SPEAKER with
                // openSpeaker set to checked and does the switching.
                if (((AudioManager) activity.appState.audioManager).isSpeakerphoneOn() != checked) {
                    CallServiceIntents serviceIntents = new CallServiceIntents();
                    Intent intent = new Intent(serviceIntents.context, CallService.class);
                    intent.setAction("ENABLE_SPEAKER");
                    intent.putExtra("openSpeaker", checked);
                    serviceIntents.context.startService(intent);
                    break;
                }
                break;
            case 0:
                if (activity.appState.isMicMuted() != checked) {
                    ((AudioManager) activity.appState.audioManager).setMicrophoneMute(checked);
                    CallControls controls = activity.callScreen.getControls();
                    // The button is set from the read-back mute state rather than from checked, so
                    // it shows what the AudioManager actually holds.
                    controls.muteButton.setChecked(controls.audio.isMicMuted());
                    activity.callScreen.updateMuteButton();
                    CallServiceIntents serviceIntents = activity.callController;
                    // In CallService state 10 the local mute still applies, but no SET_MUTE_AUDIO
                    // intent is sent.
                    if (CallService.currentState != 10) {
                        Intent intent = new Intent(serviceIntents.context, CallService.class);
                        intent.setAction("SET_MUTE_AUDIO");
                        intent.putExtra("isMutedAudio", checked);
                        serviceIntents.context.startService(intent);
                        break;
                    }
                }
                break;
        }
    }

    public AudioStateApplier(final CallActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public AudioStateApplier(final CallActivity activity, final SharedStaticHelpers context) {
        this(activity, 2);
    }

    public AudioStateApplier(final CallActivity activity, final ControlsCallback context) {
        this(activity, 3);
    }

    public AudioStateApplier(CallActivity activity, Object o) {
        this(activity, 1);
    }
}
