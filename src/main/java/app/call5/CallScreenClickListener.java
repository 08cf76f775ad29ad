/*
 * Click handler for call-screen buttons, chosen by the action index. Action 0 requests a video
 * switch, action 1 hangs up, and any other value shows the video-not-allowed notice.
 */
package app.call5;

import android.view.View;

import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.view.CallScreen;

import app.call3.CallState;
import app.call3.VideoSwitchState;

import java.util.Timer;

import app.call4.DelayedCallTask;

public final class CallScreenClickListener implements View.OnClickListener {
   public final int action;
   public final CallScreen screen;

   public CallScreenClickListener(CallScreen screen, int index) {
      this.action = index;
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      CallScreen screen = this.screen;
      switch(action) {
      case 0: {
         Timer timer = CallScreen.callTimer;
         VideoSwitchState switchState = CallState.pendingSwitch;
         // Clicks are ignored while the switch is in either denied state.
         if (switchState == VideoSwitchState.DENY_SWITCH_VIDEO_CALL || switchState == VideoSwitchState.DENIED_TO_SWITCHING_TO_VIDEO) {
            return;
         }

         // Posts a DelayedCallTask that wraps a CallScreenListener. That listener's success hangs
         // up and its error sends the switch offer.
         AppUtil.post(new DelayedCallTask(new CallScreenListener(screen), 3));
         break;
      }
      case 1: {
         Timer timer = CallScreen.callTimer;
         screen.onRemoteHangup();
         break;
      }
      default: {
         Timer timer = CallScreen.callTimer;
         screen.showVideoCallNotAllowed();
      }
      }

   }
}
