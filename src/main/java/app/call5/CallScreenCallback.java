/*
 * Callback that handles an outcome for the call screen; onError does nothing.
 */
package app.call5;

import com.chat.android.webrtc.view.CallScreen;

import app.call3.CallState;
import app.call3.VideoSwitchState;

import app.attachment3.Callback;

public final class CallScreenCallback implements Callback {
   public final CallScreen screen;
   public final int action;

   public CallScreenCallback(CallScreen callScreen, int index) {
      this.action = index;
      this.screen = callScreen;
   }

   @Override
   public final void onSuccess() {
      // Action 0 resets both the pending switch and the video state to NONE; any other action
      // treats success as a remote hangup.
      switch(this.action) {
      case 0:
         VideoSwitchState noneState = VideoSwitchState.NONE;
         CallState.pendingSwitch = noneState;
         CallState.videoState = noneState;
         break;
      default:
         this.screen.onRemoteHangup();
      }

   }

   @Override
   public final void onError() {
   }
}
