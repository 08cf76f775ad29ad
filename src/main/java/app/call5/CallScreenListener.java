/*
 * Callback that maps success to a remote hangup on the call screen and error to sending a video
 * switch offer.
 */
package app.call5;

import com.chat.android.webrtc.view.CallScreen;

import app.attachment3.Callback;

public final class CallScreenListener implements Callback {
   public final CallScreen screen;

   public CallScreenListener(CallScreen callScreen) {
      this.screen = callScreen;
   }

   @Override
   public final void onSuccess() {
      this.screen.onRemoteHangup();
   }

   @Override
   public final void onError() {
      this.screen.sendSwitchOffer();
   }
}
