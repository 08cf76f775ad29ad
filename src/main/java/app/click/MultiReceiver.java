/*
 * One BroadcastReceiver type serves several unrelated targets: the kind set at construction
 * decides, in onReceive, how target is cast and what is done with the intent. Kind 0 forwards to a
 * ReceiverBinder, kinds 3 and 4 read a MultiTypeHolder for call state, and kind 5 updates a
 * CallAudioRouter's wired flag. Kind 6 posts Bluetooth headset changes, kind 9 rechecks network
 * requirements, and kind 10 classifies the active network for a PhoneStateTracker. Kind and target
 * must match, because a mismatched pair fails with ClassCastException; the remaining kinds throw.
 */
package app.click;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import app.call3.AudioRouter;
import app.call3.CallAudioRouter;
import app.call4.BluetoothScoManager;
import app.call4.CallServiceIntents;
import app.call4.HeadsetStateTask;
import app.calls.CallEndListener;
import app.chat.media2.MultiTypeHolder;

import app.phone.PhoneStateTracker;
import app.connectivity.TelephonyCallbackAdapter;





import app.network.NetworkRequirementsWatcher;
import app.text.AudioSampleRates;


import com.chat.android.service.CallService;
import com.chat.android.webrtc.InCallListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Set;

public final class MultiReceiver extends BroadcastReceiver {

	public static final int KIND_NONE = 0;
	// Selects which kind of target this receiver serves in onReceive.
	public int kind;
	public Object target;

	/**
	 * The one-argument constructors fix the kind: Bluetooth 6, watcher 9, phone tracker 10.
	 */
	public MultiReceiver(BluetoothScoManager bluetoothScoManager) {
		this(bluetoothScoManager, 6);
	}

	/**
	 * Kinds other than 6, 9 and 10 can only be built through this general constructor.
	 */
	public MultiReceiver(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}


	public MultiReceiver(NetworkRequirementsWatcher watcher) {
		this(watcher, 9);
	}

	public MultiReceiver(PhoneStateTracker phoneStateTracker) {
		this(phoneStateTracker, 10);
	}

	public final void registerReceiver() {
		throw new UnsupportedOperationException("kind 12: Firebase messaging internal");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (this.kind) {
		case 0: {
			ReceiverBinder receiverBinder = (ReceiverBinder) this.target;
			receiverBinder.handleEvent();
			break;
		}
		case 6: {
			// A missing intent or action is ignored, and unknown actions pass through with no
			// effect.
			if (intent == null || intent.getAction() == null) {
				return;
			}
			final String action = intent.getAction();
			switch (action) {
				case "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED":
					// A missing state extra defaults to the disconnected value. Both actions post
					// a HeadsetStateTask to the manager's handler, so the state is handled on that
					// handler's thread; the task's last argument is 1 for audio state and 0 for
					// connection state.
					final int intExtra = intent.getIntExtra(
							"android.bluetooth.profile.extra.STATE",
							BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
					((BluetoothScoManager) this.target).handler.post(new HeadsetStateTask(this, intExtra,1));
					break;
				case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
					((BluetoothScoManager) this.target).handler
							.post(new HeadsetStateTask(this, intent.getIntExtra(
									"android.bluetooth.profile.extra.STATE",
									BluetoothHeadset.STATE_DISCONNECTED),0));
					break;
			}
			break;
		}
		case 7: {
			AudioSampleRates.reject(this.target);
			// If reject returns, throw null raises a NullPointerException, so this kind never
			// completes normally.
			throw null;
		}
		case 8: {
			throw new UnsupportedOperationException("kind 8: ExoPlayer audio capabilities internal");
		}
		case 9: {
			// The sticky broadcast replayed at registration reports the current state rather than
			// a change, so only later broadcasts trigger a check.
			if (isInitialStickyBroadcast()) {
				break;
			}
			((NetworkRequirementsWatcher) this.target).checkRequirements();
			break;
		}
		case 1 :
			throw new UnsupportedOperationException("kind 1: WorkManager constraint tracker internal");

		case 2 : {
			AudioSampleRates.reject(this.target);
			throw null;
		}
		case 3 : {
			// Nothing happens unless first is set, and third must be an AudioRouter. The
			// IS_IN_CALL request carries the listener as its result receiver and is skipped while
			// CallService.currentState is 10.
			if (((MultiTypeHolder) this.target).first != null) {
				final CallServiceIntents callServiceIntents = new CallServiceIntents();
				final InCallListener listener = new InCallListener((AudioRouter) ((MultiTypeHolder) this.target).third, new Handler());
				if (CallService.currentState != 10) {
					final Context serviceContext = callServiceIntents.context;
					final Intent serviceIntent = new Intent(serviceContext, CallService.class);
					serviceIntent.setAction("IS_IN_CALL");
					serviceIntent.putExtra("result_receiver", listener);
					serviceContext.startService(serviceIntent);
				}
			}
			break;
		}
		case 4 : {
			final Set third = (Set) ((MultiTypeHolder) this.target).third;
			// Each CallEndListener gets true only when the action equals CALL_ENDED, and false for
			// any other action.
			if (third != null && !third.isEmpty() && intent.getAction() != null) {
				final String action4 = intent.getAction();
				for (CallEndListener callEndListener : (Set<CallEndListener>) ((MultiTypeHolder) this.target).third) {
					callEndListener.onCallEnded(action4.equals("com.chat.android.CALL_ENDED"));
				}
			}
			break;
		}
		case 5 : {
			final CallAudioRouter audioRouter2 = (CallAudioRouter) this.target;
			// A state extra of 1 marks the wired headset as plugged; any other value, including a
			// missing extra, marks it unplugged before the route is recomputed.
			audioRouter2.wiredPlugged = (intent.getIntExtra("state", 0) == 1);
			audioRouter2.refreshRoute();
			break;
		}
		case 10: {
			final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Network type code reported to the tracker; 0 when it cannot be read.
			int networkType = 0;
			// The labeled block lets each branch set networkType and jump out: no
			// ConnectivityManager, or a SecurityException, leaves 0, and no connected network
			// gives 1.
			resolve: {
				if (connectivityManager == null) {
					break resolve;
				}
				NetworkInfo networkInfo;
				try {
					networkInfo = connectivityManager.getActiveNetworkInfo();
				}
				catch (final SecurityException ex) {
					break resolve;
				}
				if (networkInfo == null || !networkInfo.isConnected()) {
					networkType = 1;
					break resolve;
				}
				// Types 0, 4 and 5 fall through to the subtype switch, while other types map
				// directly; for example, type 1 gives 2 and unlisted types give 8.
				switch (networkInfo.getType()) {
					case 0:
					case 4:
					case 5:
						break;
					case 1:
						networkType = 2;
						break resolve;
					case 6:
						networkType = 5;
						break resolve;
					case 9:
						networkType = 7;
						break resolve;
					default:
						networkType = 8;
						break resolve;
				}
				// For example, subtype 13 gives 5 and subtype 2 gives 3; subtype 20 gives 9 only
				// on API 29 and above, and otherwise networkType stays 0.
				switch (networkInfo.getSubtype()) {
					case 1:
					case 2:
						networkType = 3;
						break;
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 14:
					case 15:
					case 17:
						networkType = 4;
						break;
					case 13:
						networkType = 5;
						break;
					case 18:
						networkType = 2;
						break;
					case 20:
						if (Build.VERSION.SDK_INT >= 29) {
							networkType = 9;
						}
						break;
					default:
						networkType = 6;
						break;
				}
			}
			// On API 31 and above, a result of 5 is not reported here directly. A
			// TelephonyCallbackAdapter for the tracker is registered on the main executor and then
			// unregistered, and 5 is reported as a fallback only if either call throws.
			if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
				final PhoneStateTracker phoneStateTracker = (PhoneStateTracker)this.target;
				try {
					final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
					final TelephonyCallbackAdapter telephonyCallbackAdapter = new TelephonyCallbackAdapter(phoneStateTracker);
					telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallbackAdapter);
					telephonyManager.unregisterTelephonyCallback(telephonyCallbackAdapter);
				}
				catch (RuntimeException ex2) {
					PhoneStateTracker.updateNetworkType(phoneStateTracker, 5);
				}
			}
			else {
				PhoneStateTracker.updateNetworkType((PhoneStateTracker)this.target, networkType);
			}
			break;
		}

		case 11 :
			throw new UnsupportedOperationException("kind 11: library internal intent router");

		default: {
			throw new UnsupportedOperationException("kind 12: Firebase messaging internal");
		}
		}
	}
}
