/*
 * Hands headset profile proxy events from the Bluetooth service to the owning BluetoothScoManager
 * by posting tasks on its handler. Events for any other profile are dropped.
 */
package app.call4;

import android.bluetooth.BluetoothProfile;

import app.click.DispatchRunnable;
import app.events.TaskRunnable;

public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {

	public final BluetoothScoManager owner;

	public BluetoothProfileListener(BluetoothScoManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile == BluetoothProfile.HEADSET) {
			// The proxy travels inside the posted DispatchRunnable, so the work happens on the
			// owner's handler thread rather than in the service callback.
			owner.handler.post(new DispatchRunnable(29, this, proxy));
		}
	}

	@Override
	public final void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.HEADSET) {
			owner.handler.post(new TaskRunnable(this, 12));
		}
	}
}
