/*
 * Picks and applies the communication device for a call. The constructor fills the shared type
 * table in CallStateLookup and starts routing. The device listener and selectDevice both lead to
 * refreshRoute, which reconciles the chosen device with the connected Bluetooth and wired devices,
 * sets the communication device and speakerphone, and posts a CallEvent. routeMode orders the
 * lifecycle: startRouting works only from 1, startRingtone moves it to 3, and releaseRouting
 * undoes the routing and returns it to 1.
 */
package app.call3;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import app.call4.CallStateLookup;

import com.chat.android.conversation.events.CallEvent;
import com.chat.android.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import settings.AppSettings;
import ringer.RingerMonitor;

/** Chooses the audio route for an active call. */
public final class DefaultAudioRouter extends AudioRouter {
    public final AudioDeviceListener deviceCallback;
    /**
     * Fallback target in refreshRoute when the selection is not among the candidates; it is always
     * EARPIECE.
     */
    public final AudioDevice defaultDevice;
    public final Context context;
    /**
     * The device requested through selectDevice or chosen automatically by refreshRoute; NONE
     * means no preference.
     */
    public AudioDevice selectedDevice;
    /**
     * Audio mode captured by startRouting and restored by releaseRouting.
     */
    public int savedMode;
    public boolean wiredConnected;
    public boolean bluetoothConnected;
    /**
     * When true, the next refreshRoute that finds a wired headset selects it; it is set again
     * whenever no wired headset is seen.
     */
    public boolean pendingSwitch;
    /**
     * When true, the next refreshRoute that finds Bluetooth while the speaker is off selects
     * Bluetooth; it is re-armed once Bluetooth is gone.
     */
    public boolean speakerRequested;

    public DefaultAudioRouter(final Context context) {
        super();
        defaultDevice = AudioDevice.EARPIECE;
        selectedDevice = AudioDevice.NONE;
        savedMode = -2;
        wiredConnected = false;
        bluetoothConnected = false;
        pendingSwitch = true;
        speakerRequested = true;
        // Mode 0 makes device additions and removals call refreshRoute on this router.
        deviceCallback = new AudioDeviceListener(this, 0);
        this.context = context.getApplicationContext();
        HashMap<AudioDevice, List<Integer>> stateMap = CallStateLookup.statesByCode;
        AudioDevice bluetooth = AudioDevice.BLUETOOTH;
        Integer[] bluetoothTypes = new Integer[] {
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                AudioDeviceInfo.TYPE_BLE_HEADSET
        };
        Handler mainHandler = AppUtil.mainHandler;
        // Maps each AudioDevice to the platform device types that satisfy it, with NONE matching
        // no type. The table must be filled before startRouting below, whose refreshRoute looks up
        // the target's types here.
        stateMap.put(bluetooth, Arrays.asList(bluetoothTypes));
        stateMap.put(defaultDevice,
                Arrays.asList(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE));
        stateMap.put(AudioDevice.SPEAKER_PHONE, Arrays.asList(
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE));
        stateMap.put(AudioDevice.WIRED_HEADSET, Arrays.asList(
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                AudioDeviceInfo.TYPE_USB_HEADSET));
        stateMap.put(AudioDevice.NONE, Arrays.asList(new Integer[0]));
        // routeMode is still 1 from the base class, so construction always starts routing; context
        // is assigned above because refreshRoute needs it.
        startRouting();
    }

    @Override
    public final void onRingerModeChanged() {
        RingerMonitor monitor = super.ringerMonitor;
        // Reapplies the ringer mode only when the cached value no longer matches the system's.
        if (monitor.ringerMode != monitor.audioManager.getRingerMode()) {
            monitor.applyRingerMode();
        }
    }

    @Override
    public final void startRouting() {
        // A second call does nothing until releaseRouting sets routeMode back to 1; after
        // startRingtone it is 3, and this also does nothing.
        if (routeMode == 1) {
            AppSettings settings = super.audio;
            savedMode = ((AudioManager) super.audio.audioManager).getMode();
            wiredConnected = settings.isWiredHeadsetOn();
            selectedDevice = AudioDevice.NONE;
            // On a refused focus request, a single retry is posted 500 ms later; routing continues
            // without waiting for it.
            if (!settings.requestAudioFocus()) {
                super.handler.postDelayed(new AudioStartTask(settings, 0), 500L);
            }
            ((AudioManager) settings.audioManager).setSpeakerphoneOn(false);
            settings.applyAudioRoute();
            ((AudioManager) settings.audioManager).setMicrophoneMute(false);
            // The first route is set here, before the listener is registered, so later device
            // changes start from an applied route.
            refreshRoute();
            ((AudioManager) settings.audioManager).registerAudioDeviceCallback(deviceCallback,
                    super.handler);
            routeMode = 2;
        }
    }

    @Override
    public final void prepareCall() {
        super.audio.requestAudioFocus();
    }

    @Override
    public final void selectDevice(final AudioDevice device) {
        List<AudioDeviceInfo> devices =
                ((AudioManager) super.audio.audioManager).getAvailableCommunicationDevices();
        ArrayList availableStates = new ArrayList();
        for (AudioDeviceInfo info : devices) {
            availableStates.add(CallStateLookup.stateOf(info.getType()));
        }
        AudioDevice preferredDevice;
        // An earpiece request becomes a wired headset request when one is available; for example,
        // EARPIECE with a USB headset listed stores WIRED_HEADSET through the type table.
        if (device == AudioDevice.EARPIECE &&
                availableStates.contains(AudioDevice.WIRED_HEADSET)) {
            preferredDevice = AudioDevice.WIRED_HEADSET;
        } else {
            preferredDevice = device;
        }
        if (!availableStates.contains(preferredDevice)) {
            // Intentional no op.
        }
        // The selection is stored even when unavailable; refreshRoute then decides whether it can
        // be used or falls back.
        selectedDevice = preferredDevice;
        refreshRoute();
    }

    @Override
    public final void startVoiceCall(int soundId) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .setMode(AudioManager.MODE_IN_COMMUNICATION);
        ((AudioManager) super.audio.audioManager).setMicrophoneMute(false);
        super.callTimer.playSound(soundId);
    }

    @Override
    public final void startRinging() {
        // Plays sound 1 through startVoiceCall, which also puts audio into communication mode and
        // unmutes the mic.
        startVoiceCall(1);
    }

    @Override
    public final void stopTimer() {
        super.ringerMonitor.stop();
    }

    @Override
    public final void startRingtone() {
        // Runs once per routing session: routeMode 3 blocks repeats until releaseRouting, and it
        // also blocks startRouting.
        if (routeMode != 3) {
            AppSettings settings = super.audio;
            if (!settings.requestAudioFocus()) {
                super.handler.postDelayed(new AudioStartTask(settings, 1), 500L);
            }
            routeMode = 3;
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // The ringer monitor and player are stopped before the ring sample plays once at full
            // volume with no loop.
            super.ringerMonitor.stop();
            super.callTimer.releasePlayer();
            settings.applyAudioRoute();
            super.soundPool.play(super.ringSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
            int current = manager.getStreamVolume(0);
            manager.setStreamVolume(0, current, 0);
        }
    }

    @Override
    public final void endRinging() {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .setMode(AudioManager.MODE_RINGTONE);
        // Switches audio to ringtone mode before the ringer monitor starts.
        super.ringerMonitor.start();
    }

    @Override
    public final void releaseRouting() {
        super.ringerMonitor.stop();
        super.callTimer.releasePlayer();
        // Reset here so startRouting can run again for the next call.
        routeMode = 1;
        // Unregistering first stops device changes from calling refreshRoute after release; then
        // the communication device, speaker and mic are reset and the saved mode is restored.
        AppSettings settings = super.audio;
        ((AudioManager) settings.audioManager)
                .unregisterAudioDeviceCallback(deviceCallback);
        ((AudioManager) settings.audioManager).clearCommunicationDevice();
        ((AudioManager) settings.audioManager).setSpeakerphoneOn(false);
        settings.applyAudioRoute();
        ((AudioManager) settings.audioManager).setMicrophoneMute(false);
        int restoredMode = savedMode;
        ((AudioManager) settings.audioManager).setMode(restoredMode);
        settings.abandonAudioFocus();
        // The call's sound pool is freed; the next call's router builds a new one.
        SoundPool session = settings.soundPool;
        if (session != null) {
            session.release();
            settings.soundPool = null;
        }
    }

    @Override
    public final void stopRinging() {
        super.ringerMonitor.stop();
    }

    @Override
    public final void refreshRoute() {
        AppSettings settings = super.audio;
        AudioDeviceInfo currentDevice =
                ((AudioManager) settings.audioManager).getCommunicationDevice();
        // Starts from the current communication device; this stays the reported route unless
        // setCommunicationDevice below succeeds.
        AudioDevice activeDevice = currentDevice == null ? AudioDevice.NONE
                : CallStateLookup.stateOf(currentDevice.getType());
        List<AudioDeviceInfo> devices =
                ((AudioManager) settings.audioManager).getAvailableCommunicationDevices();
        // With no available devices the previous connection flags are left as they were.
        Iterator<AudioDeviceInfo> bluetoothScanner = devices.iterator();
        // The flag ends true at the first Bluetooth device and false when a non-empty list has
        // none.
        while (true) {
            if (!bluetoothScanner.hasNext()) {
                break;
            }
            if (CallStateLookup.stateOf(bluetoothScanner.next().getType()) ==
                    AudioDevice.BLUETOOTH) {
                bluetoothConnected = true;
                break;
            }
            bluetoothConnected = false;
        }
        // The same scan for wired headsets, which include USB headsets through the type table.
        Iterator<AudioDeviceInfo> wiredScanner = devices.iterator();
        while (true) {
            if (!wiredScanner.hasNext()) {
                break;
            }
            if (CallStateLookup.stateOf(wiredScanner.next().getType()) ==
                    AudioDevice.WIRED_HEADSET) {
                wiredConnected = true;
                break;
            }
            wiredConnected = false;
        }
        ArrayList<AudioDevice> deviceList = new ArrayList<>();
        // Speaker is always a candidate, so the fallback chain below always ends on a listed
        // device.
        deviceList.add(AudioDevice.SPEAKER_PHONE);
        if (bluetoothConnected) {
            deviceList.add(AudioDevice.BLUETOOTH);
        }
        if (wiredConnected) {
            deviceList.add(AudioDevice.WIRED_HEADSET);
        } else {
            // Re-armed while no wired headset is present, so the next one plugged in is selected
            // automatically.
            pendingSwitch = true;
            // Earpiece, or speaker when CallState.speakerDefault is set, is a candidate only on
            // devices with telephony hardware.
            if (context.getPackageManager()
                    .hasSystemFeature("android.hardware.telephony")) {
                deviceList.add(CallState.speakerDefault
                        ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE);
            }
        }
        // Reset or adopt the selection when devices connect or disconnect.
        if (!bluetoothConnected && selectedDevice == AudioDevice.BLUETOOTH) {
            selectedDevice = AudioDevice.NONE;
        }
        // For example, a headset plugged in after routing started finds pendingSwitch true, so
        // WIRED_HEADSET is selected once and the flag is cleared, leaving later choices to
        // selectDevice.
        if (wiredConnected && pendingSwitch) {
            selectedDevice = AudioDevice.WIRED_HEADSET;
            pendingSwitch = false;
        }
        if (!wiredConnected && selectedDevice == AudioDevice.WIRED_HEADSET) {
            selectedDevice = AudioDevice.NONE;
        }
        // Bluetooth is auto-selected once per connection and only while the speakerphone is off;
        // if the speaker is on, the flag stays armed until a later refresh finds it off.
        if (!speakerRequested && !bluetoothConnected) {
            speakerRequested = true;
        }
        if (speakerRequested && bluetoothConnected
                && !((AudioManager) settings.audioManager).isSpeakerphoneOn()) {
            selectedDevice = AudioDevice.BLUETOOTH;
            speakerRequested = false;
        }
        AudioDevice targetDevice;
        // Fallback chain is selection, then EARPIECE, then speaker; for example, no telephony, no
        // Bluetooth and no headset give candidates [SPEAKER_PHONE], so NONE and EARPIECE miss and
        // the target is SPEAKER_PHONE.
        if (deviceList.contains(selectedDevice)) {
            targetDevice = selectedDevice;
        } else if (deviceList.contains(defaultDevice)) {
            targetDevice = defaultDevice;
        } else {
            targetDevice = AudioDevice.SPEAKER_PHONE;
        }
        // Any exception while choosing or setting the device clears the communication device,
        // leaving activeDevice as read at the start.
        try {
            Iterator<AudioDeviceInfo> deviceIterator = devices.iterator();
            AudioDeviceInfo chosen = null;
            while (deviceIterator.hasNext()) {
                AudioDeviceInfo candidate = deviceIterator.next();
                List<Integer> allowedTypes = CallStateLookup.statesByCode
                        .get(targetDevice);
                // The first available device whose type is allowed for the target is the one used.
                if (allowedTypes.contains(candidate.getType())) {
                    chosen = candidate;
                    break;
                }
            }
            // Only a successful setCommunicationDevice changes activeDevice; otherwise the
            // previously reported device stays.
            if (chosen != null
                    && ((AudioManager) settings.audioManager).setCommunicationDevice(chosen)) {
                activeDevice = targetDevice;
            }
        } catch (Exception e) {
            ((AudioManager) settings.audioManager).clearCommunicationDevice();
        }
        boolean speakerActive;
        // Speakerphone follows the device actually in effect, not the target.
        if (activeDevice == AudioDevice.SPEAKER_PHONE) {
            speakerActive = true;
        } else {
            speakerActive = false;
        }
        ((AudioManager) settings.audioManager).setSpeakerphoneOn(speakerActive);
        settings.applyAudioRoute();
        // Posts the speaker state with CallState.phoneNumber to subscribers of the default event
        // bus.
        eventbus.EventBus.getDefault().post(new CallEvent(CallState.phoneNumber, speakerActive));
    }
}
