/*
 * Applies Bluetooth broadcast states to the BluetoothScoManager that the MultiReceiver holds. Code
 * 0 handles adapter connection states, and any other code handles headset audio states. Changes
 * end with the AudioRouter refreshing its route.
 */
package app.call4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;

import app.call3.AudioRouter;
import app.click.MultiReceiver;

public final class HeadsetStateTask implements Runnable {

	public final int code;
	public final MultiReceiver holder;
	public final int event;

	public HeadsetStateTask(MultiReceiver holder, int event, int code) {
		this.code = code;
		this.holder = holder;
		this.event = event;
	}

	@Override
	public final void run() {
		switch (code) {
			case 0: {
				BluetoothScoManager manager = (BluetoothScoManager) holder.target;

				// State 1 means the manager is released, so broadcasts that arrive late are
				// ignored.
				if (manager.scoState == 1)
					return;

				AudioRouter callManager = manager.callManager;

				if (event == BluetoothAdapter.STATE_CONNECTED) {
					callManager.refreshRoute();
				} else if (event == BluetoothAdapter.STATE_DISCONNECTED) {
					// SCO is stopped before the route is refreshed, so the refresh no longer sees
					// SCO as active.
					manager.stopSco();
					callManager.refreshRoute();
				}

				break;
			}
			default: {
				BluetoothScoManager manager = (BluetoothScoManager) holder.target;

				if (manager.scoState == 1)
					return;

				boolean initialSticky = holder.isInitialStickyBroadcast();
				AudioRouter callManager = manager.callManager;

				if (event == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
					// Audio being connected ends the wait, so the timeout is removed even when the
					// state is not 5.
					manager.handler.removeCallbacks(manager.timeoutRunnable);
					// Only a pending start, state 5, becomes 6. A repeated connected event in
					// state 6 changes nothing.
					if (manager.scoState == 5) {
						manager.scoState = 6;
						callManager.refreshRoute();
					}
				} else if (event == BluetoothHeadset.STATE_AUDIO_DISCONNECTED && !initialSticky) {
					callManager.refreshRoute();
				}
				break;
			}
		}
	}
}
