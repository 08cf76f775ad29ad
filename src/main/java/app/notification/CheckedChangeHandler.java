/*
 * Routes a compound button's checked-state change to one of several screens, chosen by the integer
 * kind given at construction, so one listener class serves a notification sound picker and several
 * call controls. Kind 0 enables or dims the sound list. Kinds 1 and 2 forward the new state to an
 * audio applier. Kind 3 flips between the rear and front cameras of the current call, and every
 * other kind either asks the server to pre-start the call or continues it. The target must be of
 * the type that its kind casts it to, or the first toggle throws ClassCastException.
 */
package app.notification;

import android.widget.CompoundButton;

import com.chat.android.notification.SelectNotificationSoundActivity;
import com.chat.android.webrtc.CallActivity;

import app.chat.sync.TypedHandler;

import app.call3.AudioStateApplier;
import app.call3.CallControllerImpl;
import app.call3.CallEndTarget;
import app.call3.CallState;
import app.call3.CallToggleTarget;
import app.call3.CallToggleTargetB;
import app.call3.CameraSwitchCallback;
import app.call3.CameraTarget;

import app.call4.CallManager;
import app.call4.PeerConnectionManager;

import app.callback.FeatureListCallback;
import app.camera.CameraFacing;
import app.camera.CameraRegistry;
import app.ddp.ClientHolder;
import app.tabs.adapters.NotificationSoundsAdapter;

import java.util.HashMap;

import org.webrtc.CameraVideoCapturer;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final Object target;
    public final int kind;

    public CheckedChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind){
            case 0: {
                SelectNotificationSoundActivity activity = (SelectNotificationSoundActivity) target;
                NotificationSoundsAdapter adapter = activity.soundAdapter;
                // The flag is set before the full refresh at the end of this case. The list drops
                // to 30% opacity when disabled and returns to full opacity when enabled.
                adapter.enabled = isChecked;
                float alpha = isChecked ? 1.0F : 0.3F;
                adapter.recyclerView.setAlpha(alpha);
                activity.soundAdapter.notifyDataSetChanged();
                break;
            }
            case 1:
                ((AudioStateApplier) (CallToggleTarget) target).apply(isChecked);
                break;
            case 2:
                ((AudioStateApplier) (CallToggleTargetB) target).apply(isChecked);
                break;
            case 3: {
                CallControllerImpl controller = (CallControllerImpl) (CameraTarget) target;
                // Acts only when isChecked equals CallState.autoAudio. The button stays disabled
                // and is handed to CameraSwitchCallback.
                if (!CallState.autoAudio != isChecked) {
                    // The button is disabled while the switch runs. It is passed to the callback
                    // together with the controller, the connection manager, and both the checked
                    // state and its inverse.
                    CallState.pendingAction = 5;
                    button.setEnabled(false);
                    PeerConnectionManager connectionManager = CallManager.currentCall;
                    if (connectionManager != null) {
                        CameraSwitchCallback callback = new CameraSwitchCallback(controller, connectionManager, isChecked, !isChecked, button);
                        CameraVideoCapturer capturer = connectionManager.videoCapturer;
                        // A switch is attempted only when a call exists and its capturer is a
                        // CameraVideoCapturer; otherwise nothing changes besides pendingAction and
                        // the disabled button.
                        if (capturer instanceof CameraVideoCapturer) {
                            CameraRegistry registry = connectionManager.cameraRegistry;
                            CameraFacing currentFacing = registry.currentFacing;
                            CameraFacing rear = CameraFacing.REAR;
                            HashMap cameraIds = registry.cameraIdsByFacing;
                            String cameraName;
                            // toggle between the rear and front camera
                            if (currentFacing == rear) {
                                registry.currentFacing = CameraFacing.FRONT;
                                // REAR becomes FRONT. Any other facing, including FRONT or null,
                                // becomes REAR, and the camera name is looked up for the new
                                // facing.
                                cameraName = (String) cameraIds.get(registry.currentFacing);
                            } else {
                                registry.currentFacing = rear;
                                cameraName = (String) cameraIds.get(rear);
                            }
                            // With more than two cameras, the target camera is named explicitly
                            // from cameraIdsByFacing. With two or fewer, WebRTC's
                            // switchCamera(handler) moves to the next camera on its own and the
                            // looked-up name is not used.
                            if (registry.cameraCount > 2) {
                                capturer.switchCamera(callback, cameraName);
                            } else {
                                capturer.switchCamera(callback);
                            }
                        }
                    }
                }
                break;
            }
            default: {
                AudioStateApplier applier = (AudioStateApplier) (CallEndTarget) target;
                int callPhase = CallState.callPhase;
                CallActivity activity = applier.activity;
                // In phase 0, the server method preStartCall is called with the activity's server
                // call id and the value 2. Its result goes through FeatureListCallback, which also
                // gets the same id. Any other phase resumes the call on the activity directly.
                if (callPhase == 0) {
                    app.call6.CallManager resultHandler = new app.call6.CallManager(9, null);
                    Object[] args = new Object[2];
                    String callId = activity.callServerId;
                    args[0] = callId;
                    TypedHandler handler = new TypedHandler(applier, 23);
                    args[1] = 2;
                    ClientHolder.client.call("preStartCall", args, new FeatureListCallback(resultHandler, handler, callId, 1));
                } else {
                    CallActivity.continueCall(activity);
                }
                break;
            }
        }
    }
}
