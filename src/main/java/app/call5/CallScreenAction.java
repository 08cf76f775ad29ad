/*
 * Runs one call-screen step against a CallScreen, picked by the action index fixed at
 * construction. Each branch reads shared static call state, such as CallService.currentState, the
 * CallState flags, CallManager.currentCall and the CallTimer elapsed time, and then drives the
 * screen and its call presenter. Several branches use an elapsed time of zero to tell an
 * unanswered call from one that was in progress. That choice decides whether the peer gets a
 * reject message or a finish message.
 */
package app.call5;

import android.content.Intent;

import android.view.View;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.service.CallService;
import com.chat.android.webrtc.CallControls;
import com.chat.android.webrtc.view.CallScreen;

import app.call3.CallState;
import app.call3.CallTimer;
import app.call3.VideoSwitchState;

import java.util.Iterator;
import java.util.Timer;

import app.call4.CallManager;
import app.call4.CallServiceIntents;
import app.call4.PeerConnectionManager;

import app.service.ServiceStarter;

import org.webrtc.PeerConnection;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

public final class CallScreenAction implements Runnable {
   public final CallScreen screen;
   /**
    * Selects the switch branch; 0 to 7 have their own cases and any other value runs the
    * picture-in-picture frame refresh.
    */
   public final int action;

   public CallScreenAction(CallScreen callScreen, int index) {
      this.action = index;
      this.screen = callScreen;
   }

   @Override
   public final void run() {
      int action = this.action;
      CallScreen screen = this.screen;
      switch(action) {
      case 0:
         screen.setStatus(screen.context.getString(R.string.youAreBusy));
         // A call that has started always sends a finish message; a call that has not started
         // sends a reject only while no time has elapsed. In every path endCall runs afterwards.
         if (!screen.hasStarted) {
            screen.getCallTimer();
            if (CallTimer.getElapsedTime() == 0L) {
               screen.callPresenter.sendIncomingReject(screen.peerId, screen.activity.callServerId);
            } else {
               screen.callPresenter.sendLocalFinish(screen.peerId, screen.activity.callServerId);
            }
         } else {
            screen.callPresenter.sendLocalFinish(screen.peerId, screen.activity.callServerId);
         }

         screen.endCall();
         break;
      case 1: {
         Timer timer = CallScreen.callTimer;
         screen.getCallTimer();
         // Picks the status text: any elapsed time means an ending call, otherwise
         // CallState.speakerDefault chooses the video rejection text over the plain one.
         if (CallTimer.getElapsedTime() > 0L) {
            screen.setActiveCall(screen.context.getString(R.string.ending_call));
         } else if (CallState.speakerDefault) {
            screen.setActiveCall(screen.context.getString(R.string.video_call_rejected));
         } else {
            screen.setActiveCall(screen.context.getString(R.string.call_rejected));
         }
         break;
      }
      case 2: {
         Timer timer = CallScreen.callTimer;
         int state = CallService.currentState;
         // Setting state 22 before ending means a second run of this action sees 22 and only
         // finishes the activity. For example, a first run in state 2 ends the call, and the next
         // run closes the screen.
         if (state != 22 && state != 17 && state != 18) {
            CallService.setState(22);
            if (!screen.hasStarted) {
               screen.getCallTimer();
               // An unanswered call that has not started is handed to onCallRejected and returns
               // early, so endCall is skipped on that path.
               if (CallTimer.getElapsedTime() == 0L) {
                  screen.onCallRejected();
                  return;
               }

               screen.setActiveCall(screen.context.getString(R.string.ending_call));
               screen.callPresenter.sendLocalFinish(screen.peerId, screen.activity.callServerId);
            } else {
               screen.setActiveCall(screen.context.getString(R.string.ending_call));
               screen.callPresenter.sendLocalFinish(screen.peerId, screen.activity.callServerId);
            }

            screen.endCall();
            return;
         }

         screen.activity.finish();
         break;
      }
      case 3: {
         screen.setActiveCallEndCall(screen.context.getString(R.string.ending_call));
         if (!screen.hasStarted) {
            screen.getCallTimer();
            if (CallTimer.getElapsedTime() > 0L) {
               screen.enableControls();
            }
         }

         // Controls may be null, so the mute, speaker, video, camera-flip and message buttons are
         // disabled only when the controls exist.
         CallControls controls = screen.controls;
         if (controls != null) {
            CallControls.setButtonEnabled(controls.muteButton, false);
            CallControls.setButtonEnabled(controls.speakerButton, false);
            CallControls.setButtonEnabled(controls.videoButton, false);
            CallControls.setButtonEnabled(controls.revertCameraButton, false);
            CallControls.setButtonEnabled(controls.messageButton, false);
         }

         // The renderers are released only after endCall has run.
         screen.endCall();
         screen.releaseRenderers();
         break;
      }
      case 4: {
         Timer timer = CallScreen.callTimer;
         PeerConnectionManager manager = CallManager.currentCall;
         // With no current call this branch does nothing; otherwise it stops local capture and
         // then removes the video sender from the connection.
         if (manager != null) {
            manager.initiator = CallState.speakerDefault;
            CallState.orientation = 3;
            manager.setVideoCapturing(false);
            PeerConnection peerConnection = manager.peerConnection;
            if (peerConnection != null) {
               Iterator<RtpTransceiver> iterator = peerConnection.getTransceivers().iterator();

               // Find the first sender carrying a video track and stop sending it.
               RtpSender videoSender;
               // Scans the transceivers in order and stops at the first sender whose track is a
               // VideoTrack; the result is null when none carries video.
               while(true) {
                  if (!iterator.hasNext()) {
                     videoSender = null;
                     break;
                  }

                  RtpTransceiver transceiver = iterator.next();
                  if (transceiver.getSender().track() instanceof VideoTrack) {
                     videoSender = transceiver.getSender();
                     break;
                  }
               }

               if (videoSender != null) {
                  try {
                     // Any failure from removeTrack is swallowed, so the branch still completes
                     // after capture has already been stopped.
                     peerConnection.removeTrack(videoSender);
                  } catch (Exception ignored) {
                  }
               }
            }

            CallManager.currentCall = manager;
         }
         break;
      }
      case 5: {
         Timer timer = CallScreen.callTimer;
         screen.checkSwitchPermission();
         break;
      }
      case 6: {
         Timer timer = CallScreen.callTimer;
         // Moves the service to state 2 and connects the peer before the answer intent goes out.
         // The controls are enabled last.
         CallService.setState(2);
         screen.setActiveCall(screen.context.getString(R.string.answering));
         screen.connectPeer(false);
         CallServiceIntents presenter = screen.callPresenter;
         String friendId = screen.peerId;
         String serverId = screen.activity.callServerId;
         Intent intent = new Intent(presenter.context, CallService.class);
         intent.setAction("INCOMING_ANSWER");
         intent.putExtra("friendId", friendId);
         // The activity's server id wins unless it is null or empty, in which case the id stored
         // in CallState.remoteServerId is sent.
         intent.putExtra("remoteCallServerId", serverId == null || serverId.isEmpty() ? CallState.remoteServerId : serverId);
         ServiceStarter.start(MyApplication.getAppContext(), intent);
         screen.enableControls();
         break;
      }
      case 7:
         // While a switch to video is pending, the request info and banner stay as they are; in
         // any other switch state the normal controls come back.
         if (CallState.pendingSwitch != VideoSwitchState.SWITCHING_TO_VIDEO) {
            screen.switchRequestInfo.setVisibility(View.GONE);
            screen.callScreenControls.setVisibility(View.VISIBLE);
            screen.hideCallBanner();
         } else {
            Timer timer = CallScreen.callTimer;
         }
         break;
      default: {
         ProxyVideoSink pipSink = screen.pipSink;
         if (pipSink != null) {
            VideoSink sink;
            // Reads the target under the proxy's own monitor, the same lock that setSink uses. The
            // frame is then delivered outside the lock, and only when both the target and the last
            // frame exist.
            synchronized(pipSink) {
               sink = pipSink.sink;
            }

            if (sink != null && CallScreen.lastFrame != null) {
               sink.onFrame(CallScreen.lastFrame);
            }
         }
      }
      }

   }
}
