/*
 * Tracks Bluetooth SCO audio for a call's AudioRouter through a numeric scoState, a headset
 * profile proxy, a MultiReceiver and a timeout runnable that all share one Handler.
 * HeadsetStateTask reads and moves scoState on broadcasts, and BluetoothProfileListener posts
 * proxy events to the same handler. stopSco switches SCO off through the router's AudioManager,
 * and release tears everything down back to state 1.
 */
package app.call4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.media.AudioManager;
import android.os.Handler;

import com.chat.android.MyApplication;

import settings.AppSettings;
import app.call3.AudioRouter;
import app.click.MultiReceiver;
import app.events.TaskRunnable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BluetoothScoManager {

	public BluetoothAdapter bluetoothAdapter;
	/**
	 * Values used in the code: 1 after release, 2 with no connected headset device, 3 with one
	 * connected, 4 after stopSco, 5 and 6 while SCO is started, and 7 after a SecurityException.
	 */
	public int scoState = 1;
	public final Handler handler = new Handler();
	/**
	 * Four seconds, so 4000 ms. Audio connecting or SCO stopping removes the runnable from the
	 * handler.
	 */
	public final long scoTimeoutMillis = TimeUnit.SECONDS.toMillis(4);
	public BluetoothHeadset headset = null;
	public final BluetoothProfileListener profileListener = new BluetoothProfileListener(this);
	public MultiReceiver stateListener = new MultiReceiver(this);
	public final TaskRunnable timeoutRunnable = new TaskRunnable(this, 11);
	public final AudioRouter callManager;

	public BluetoothScoManager(AudioRouter callManager) {
		this.callManager = callManager;
	}

	/**
	 * A null adapter means the manager is already released, so a second call does nothing. SCO is
	 * stopped first while scoState still says it is active. Then the receiver, the pending timeout
	 * and the proxy are dropped.
	 */
	public final void release() {
		if (this.bluetoothAdapter == null) {
			return;
		}
		this.stopSco();
		if (this.stateListener != null) {
			com.bumptech.glide.ConnectionAndImageHelpers.unregisterReceiverQuietly(MyApplication.getAppContext(), this.stateListener);
			this.stateListener = null;
		}

		this.handler.removeCallbacks(this.timeoutRunnable);
		BluetoothHeadset headset = this.headset;
		if (headset != null) {
			this.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
			this.headset = null;
		}

		this.bluetoothAdapter = null;
		this.scoState = 1;
	}

	public final void stopSco() {
		int state = this.scoState;
		// Only states 5 and 6 have SCO started. Stopping from any other state, for example 3,
		// leaves the audio manager and the state untouched.
		if (state != 5 && state != 6) {
			return;
		}
		this.handler.removeCallbacks(this.timeoutRunnable);
		AppSettings settings = this.callManager.getAudio();

		((AudioManager) settings.audioManager).stopBluetoothSco();
		((AudioManager) settings.audioManager).setBluetoothScoOn(false);
		this.scoState = 4;
	}

	public final void refreshConnectedDevices() {
		// State 1 means released, so nothing is queried. Without a headset proxy the state is also
		// left unchanged.
		if (this.scoState != 1) {
			BluetoothHeadset headset = this.headset;
			if (headset != null) {
				List<BluetoothDevice> devices;
				try {
					devices = headset.getConnectedDevices();
				} catch (SecurityException e) {
					release();
					// release sets state 1. Overwriting it with 7 lets a permission failure be
					// told apart from an ordinary release.
					this.scoState = 7;
					return;
				}

				// Only the list's first device is read. Any connected device gives 3, while an
				// empty or null list gives 2.
				if (devices != null && !devices.isEmpty()) {
					BluetoothDevice device = devices.get(0);
					this.scoState = 3;
				} else {
					this.scoState = 2;
				}
			}
		}
	}
}
