/*
 * Chooses and applies the audio output for a call among speakerphone, earpiece, wired headset and
 * Bluetooth. The constructor runs startRouting, which saves the current audio mode, registers for
 * USB and headset-plug broadcasts, requests audio focus with a delayed retry, and may open the
 * Bluetooth headset profile before calling refreshRoute. refreshRoute rebuilds the device list
 * from the Bluetooth manager's scoState and the wired-headset flag, reconciles selectedDevice with
 * that list, and may start or stop Bluetooth SCO. It then sets the speakerphone flag and posts a
 * CallEvent. releaseRouting undoes this setup and restores the saved mode, and the state field
 * decides whether startRouting, startRingtone and releaseRouting do any work.
 */
package app.call3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;

import com.chat.android.MyApplication;
import com.chat.android.conversation.events.CallEvent;

import settings.AppSettings;
import app.call4.BluetoothScoManager;
import app.click.MultiReceiver;
import app.dialog.AlertBuilder;
import ringer.RingerMonitor;
import app.ui.click.ButtonListener;
import eventbus.EventBus;

import java.util.ArrayList;

public final class CallAudioRouter extends AudioRouter {
    /**
     * Holds the application context rather than the one passed in, so the router does not keep a
     * caller's Activity alive.
     */
    public final Context context;
    /**
     * Null until startRouting registers it and again after releaseRouting unregisters it; the null
     * check stops a second registration.
     */
    public MultiReceiver receiver;
    /**
     * Bound to the looper of the thread that builds the router; it runs the delayed audio-focus
     * retries.
     */
    public final Handler handler = new Handler();
    // 1 = idle, 2 = routing started, 3 = call connected
    public int state = 1;
    public final AudioDevice defaultDevice = AudioDevice.EARPIECE;
    public boolean wiredPlugged = false;
    /**
     * True while a plugged wired headset has not yet been auto-selected; refreshRoute sets it back
     * to true whenever nothing is plugged, so each new plug selects the headset once.
     */
    public boolean wiredRoutePending = true;
    /**
     * While true, refreshRoute switches to Bluetooth once scoState reaches 6 and then clears the
     * flag; a refresh at scoState 2 sets it again.
     */
    public boolean autoRoute = true;
    /**
     * After any refresh this list begins with speakerphone; refreshRoute replaces the whole list
     * rather than editing it, apart from dropping Bluetooth.
     */
    public ArrayList availableDevices = new ArrayList();
    /**
     * Audio mode read by startRouting and written back by releaseRouting; -2 until startRouting
     * has run.
     */
    public int savedMode = -2;
    public final AudioDevice noDevice = AudioDevice.NONE;
    /**
     * The requested device, set by selectDevice or by refreshRoute's own rules; the route actually
     * applied can differ when this device is not listed.
     */
    public AudioDevice selectedDevice = noDevice;
    public final BluetoothScoManager bluetoothManager;

    /**
     * scoState as it was at the end of the previous refreshRoute, used to spot the move into state
     * 7; it stays 0 until the first refresh.
     */
    public int lastBluetoothState = 0;

    /**
     * context must be set before startRouting, because refreshRoute reads it for the telephony
     * feature check.
     */
    public CallAudioRouter(Context context) {
        this.bluetoothManager = new BluetoothScoManager(this);
        this.context = context.getApplicationContext();
        startRouting();
    }

    @Override
    public void onRingerModeChanged() {
        // Calls update only when the monitor's cached ringer mode differs from the system's
        // current one.
        RingerMonitor server = this.ringerMonitor;
        if(server.ringerMode != server.audioManager.getRingerMode()) {
            server.update();
        }
    }

    @Override
    public AppSettings getAudio() {
        return this.audio;
    }

    @Override
    public void startRouting() {
        if(this.state == 1) {
            this.savedMode = ((AudioManager) this.getAudio().audioManager).getMode();
            this.wiredPlugged = this.getAudio().isWiredHeadsetOn();
            this.selectedDevice = AudioDevice.NONE;
            if(this.receiver == null) {
                this.receiver = new MultiReceiver(this, 5);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
                filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
                filter.addAction("android.intent.action.HEADSET_PLUG");
                MyApplication.getAppContext().registerReceiver(this.receiver, filter);
            }

            // Emptied so that the following refreshRoute sees a changed list and applies the
            // route.
            this.availableDevices.clear();
            // If focus is refused, an AudioStartTask retries after 500 ms; routing carries on
            // without waiting for it.
            if(!this.getAudio().requestAudioFocus()) {
                AudioStartTask focusRetry = new AudioStartTask(this.getAudio(), 2);
                this.handler.postDelayed(focusRetry, 500L);
            }

            ((AudioManager) this.getAudio().audioManager).setSpeakerphoneOn(false);
            this.getAudio().applyAudioRoute();
            ((AudioManager) this.getAudio().audioManager).setMicrophoneMute(false);
            BluetoothScoManager bs = this.bluetoothManager;
            // Bluetooth setup runs only at scoState 1; a successful profile proxy request
            // registers a headset broadcast listener and moves the state to 2.
            if(bs.scoState == 1) {
                bs.headset = null;
                // From API 31 the adapter comes from BluetoothManager; older releases use the
                // static getDefaultAdapter.
                if(Build.VERSION.SDK_INT >= 31) {
                    BluetoothManager localBluetoothManager = (BluetoothManager)MyApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
                    bs.bluetoothAdapter = localBluetoothManager.getAdapter();
                }
                else {
                    bs.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }

                // Skipped when there is no adapter or the device cannot use SCO outside a phone
                // call, which leaves scoState at 1.
                if(bs.bluetoothAdapter != null && ((AudioManager) bs.callManager.getAudio().audioManager).isBluetoothScoAvailableOffCall()) {
                    if(bs.bluetoothAdapter.getProfileProxy(MyApplication.getAppContext(), bs.profileListener, 1)) {
                        bs.stateListener = new MultiReceiver(bs);
                        IntentFilter headsetFilter = new IntentFilter();
                        headsetFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                        headsetFilter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
                        MyApplication.getAppContext().registerReceiver(bs.stateListener, headsetFilter);
                        bs.scoState = 2;
                    }
                }
            }

            this.refreshRoute();
            // state becomes 2 only after the first refresh, so a second startRouting call does
            // nothing.
            this.state = 2;
        }
    }

    @Override
    public void prepareCall() {
        this.getAudio().requestAudioFocus();
    }

    @Override
    public void selectDevice(AudioDevice audioDevice) {
        // An earpiece request becomes the wired headset when one is listed; refreshRoute never
        // lists both at once, so this keeps the request usable.
        if(audioDevice == AudioDevice.EARPIECE) {
            ArrayList availableDevices = this.availableDevices;
            AudioDevice wiredHeadset = AudioDevice.WIRED_HEADSET;
            if(availableDevices.contains(wiredHeadset)) {
                audioDevice = wiredHeadset;
            }
        }

        this.availableDevices.contains(audioDevice);
        // Stored even when the device is not listed; refreshRoute then applies the earpiece or
        // speakerphone fallback instead.
        this.selectedDevice = audioDevice;
        this.refreshRoute();
    }

    @Override
    public void startRinging() {
        startVoiceCall(1);
    }

    @Override
    public void stopTimer() {
        this.ringerMonitor.stop();
    }

    @Override
    public void startRingtone() {
        // Runs once per call: after state 3 is set, later calls return at once.
        if(this.state == 3) {
            return;
        }

        if(!this.getAudio().requestAudioFocus()) {
            AudioStartTask focusRetry = new AudioStartTask(this.getAudio(), 3);
            this.handler.postDelayed(focusRetry, 500L);
        }

        this.state = 3;
        AudioManager audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        this.ringerMonitor.stop();
        this.callTimer.releasePlayer();
        this.getAudio().applyAudioRoute();
        this.soundPool.play(this.ringSoundId, 1f, 1f, 0, 0, 1f);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
    }

    @Override
    public void endRinging() {
        ((AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_RINGTONE);
        this.ringerMonitor.start();
    }

    @Override
    public void startVoiceCall(int toneType) {
        ((AudioManager) this.getAudio().audioManager).setMicrophoneMute(false);
        this.callTimer.playSound(toneType);
    }

    @Override
    public void releaseRouting() {
        // Nothing to undo when routing never started or was already released; state is reset
        // first, so a repeated call returns here.
        if(this.state == 1) {
            return;
        }

        this.state = 1;
        this.ringerMonitor.stop();
        this.callTimer.releasePlayer();
        if(this.receiver != null) {
            com.bumptech.glide.ConnectionAndImageHelpers.unregisterReceiverQuietly(MyApplication.getAppContext(), this.receiver);
            this.receiver = null;
        }

        this.bluetoothManager.release();
        ((AudioManager) this.getAudio().audioManager).setSpeakerphoneOn(false);
        this.getAudio().applyAudioRoute();
        ((AudioManager) this.getAudio().audioManager).setMicrophoneMute(false);
        ((AudioManager) this.getAudio().audioManager).setMode(this.savedMode);
        this.getAudio().abandonAudioFocus();
        // The call's sound pool is freed; the next call's router builds a new one.
        SoundPool session = this.getAudio().soundPool;
        if(session != null) {
            session.release();
            this.getAudio().soundPool = null;
        }
    }

    @Override
    public void stopRinging() {
        this.ringerMonitor.stop();
    }

    @Override
    public void refreshRoute() {
        // Example: with scoState still 3 after refreshConnectedDevices, nothing selected and no
        // wired headset on a telephony device, the list becomes SPEAKER_PHONE, BLUETOOTH,
        // EARPIECE. autoDetect is set and SCO starts, moving scoState to 5 with a timeout posted.
        // A later refresh at 6 with autoRoute true then selects BLUETOOTH.
        BluetoothScoManager bluetoothManager2 = this.bluetoothManager;
        if((bluetoothManager2.scoState == 3) || (bluetoothManager2.scoState == 2) || (bluetoothManager2.scoState == 4)) {
            bluetoothManager2.refreshConnectedDevices();
        }

        ArrayList devices = new ArrayList();
        AudioDevice speaker = AudioDevice.SPEAKER_PHONE;
        devices.add(speaker);
        boolean autoDetect = false;
        boolean doNotDetect = false;

        // Bluetooth is listed only while scoState is 3, 5 or 6.
        if((bluetoothManager2.scoState == 6) || (bluetoothManager2.scoState == 5) || (bluetoothManager2.scoState == 3)) {
            devices.add(AudioDevice.BLUETOOTH);
        }

        if(this.wiredPlugged) {
            devices.add(AudioDevice.WIRED_HEADSET);
        }
        else {
            // Re-armed while unplugged, so the next plug selects the headset.
            this.wiredRoutePending = true;
            // Earpiece, or speakerphone when CallState.speakerDefault is set, is offered only on
            // devices with telephony hardware.
            if(this.context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                AudioDevice telephonyDefault = CallState.speakerDefault ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE;
                devices.add(telephonyDefault);
            }
        }

        // Compared before the list is swapped; the result later decides whether the route is
        // applied.
        boolean sameDevices = devices.equals(this.availableDevices);
        this.availableDevices = devices;

        // At scoState 2, a Bluetooth selection is cleared.
        if(bluetoothManager2.scoState == 2 && (this.selectedDevice == AudioDevice.BLUETOOTH)) {
            this.selectedDevice = AudioDevice.NONE;
        }

        if(this.wiredPlugged && this.wiredRoutePending) {
            this.selectedDevice = AudioDevice.WIRED_HEADSET;
            this.wiredRoutePending = false;
        }

        if(!this.wiredPlugged && (this.selectedDevice == AudioDevice.WIRED_HEADSET)) {
            this.selectedDevice = AudioDevice.NONE;
        }

        if(bluetoothManager2.scoState == 3) {
            if((this.selectedDevice == AudioDevice.NONE) || (this.selectedDevice == AudioDevice.BLUETOOTH) || this.autoRoute) {
                autoDetect = true;
            }
        }

        // doNotDetect is true only when scoState is 5 or 6 and the selection is neither NONE nor
        // Bluetooth. Example: SCO at 6 and the user picks SPEAKER_PHONE stops SCO.
        if((bluetoothManager2.scoState != 6 && bluetoothManager2.scoState != 5) || this.selectedDevice == AudioDevice.NONE || this.selectedDevice == AudioDevice.BLUETOOTH) {
            doNotDetect = false;
        }
        else {
            doNotDetect = true;
        }

        if(doNotDetect) {
            bluetoothManager2.stopSco();
            bluetoothManager2.refreshConnectedDevices();
        }

        if(!this.autoRoute && (bluetoothManager2.scoState == 2)) {
            this.autoRoute = true;
        }

        if(autoDetect && !doNotDetect) {
            // When autoDetect holds but scoState is no longer 3, Bluetooth is dropped from the
            // list and sameDevices is forced true.
            if(bluetoothManager2.scoState != 3) {
                this.availableDevices.remove(AudioDevice.BLUETOOTH);
                sameDevices = true;
            }
            else {
                // Marks SCO as starting (5) before the system calls, then arms the manager's
                // timeout.
                bluetoothManager2.scoState = 5;
                AppSettings audio1 = bluetoothManager2.callManager.getAudio();
                ((AudioManager) audio1.audioManager).startBluetoothSco();
                ((AudioManager) audio1.audioManager).setBluetoothScoOn(true);
                bluetoothManager2.handler.postDelayed(bluetoothManager2.timeoutRunnable, bluetoothManager2.scoTimeoutMillis);
            }
        }

        if(this.autoRoute && (bluetoothManager2.scoState == 6)) {
            this.selectedDevice = AudioDevice.BLUETOOTH;
            this.autoRoute = false;
        }

        // the Bluetooth manager has just entered state 7: tell the user
        if((this.lastBluetoothState != 0) && (this.lastBluetoothState != 7) && bluetoothManager2.scoState == 7) {
            AlertBuilder dialogBuilder = new AlertBuilder(MyApplication.getAppContext());
            dialogBuilder.withTitle();
            dialogBuilder.withMessage();
            dialogBuilder.setPositiveListener(new ButtonListener(6)).build().show();
        }

        // Recorded after the dialog check, so the dialog shows only on the refresh where the state
        // first becomes 7.
        this.lastBluetoothState = bluetoothManager2.scoState;
        AudioDevice newSelectedDevice = this.selectedDevice;
        // An unlisted selection falls back to the earpiece, or to speakerphone when the earpiece
        // is not listed; NONE is never listed, so it falls back too. Only the applied route
        // changes, and selectedDevice keeps the request.
        if(!this.availableDevices.contains(this.selectedDevice)) {
            AudioDevice available = this.defaultDevice;
            if(!this.availableDevices.contains(available)) {
                available = AudioDevice.SPEAKER_PHONE;
            }

            newSelectedDevice = available;
        }

        if((newSelectedDevice == this.noDevice) && !sameDevices) {
            return;
        }

        boolean speakerOn = false;
        // Only speakerphone turns the speaker flag on; any other device, Bluetooth included, turns
        // it off and leaves the rest to applyAudioRoute.
        if(newSelectedDevice == speaker) {
            speakerOn = true;
        }

        ((AudioManager) this.getAudio().audioManager).setSpeakerphoneOn(speakerOn);
        this.getAudio().applyAudioRoute();
        // Tells listeners the call's number and whether speakerphone is now on.
        EventBus.getDefault().post(new CallEvent(CallState.phoneNumber, speakerOn));
    }
}
