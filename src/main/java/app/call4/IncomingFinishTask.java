/*
 * Asks CallService to finish an incoming call. It starts the service held in the delegate with an
 * "INCOMING_FINISH_CALL" intent that carries the remote call server id as an extra. The action
 * value only decides whether the service is first moved to state 4: action 1 sends the intent
 * alone, and every other value sets the state first.
 */
package app.call4;

import android.content.Intent;

import com.chat.android.service.CallService;

import app.chat.media2.ChatDelegate;

public final class IncomingFinishTask implements Runnable {
    public final int action;
    public final ChatDelegate callContext;
    public final String remoteCallServerId;

    public IncomingFinishTask(ChatDelegate callContext, String remoteCallServerId, int action) {
        this.action = action;
        this.callContext = callContext;
        this.remoteCallServerId = remoteCallServerId;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((CallService) callContext.first).setState(4);
                Intent intent = new Intent((CallService) callContext.first, CallService.class);
                intent.setAction("INCOMING_FINISH_CALL");
                intent.putExtra("remoteCallServerId", remoteCallServerId);
                ((CallService) callContext.first).startService(intent);
                return;
            case 1:
                callContext.getClass();
                // This branch leaves the service state alone. Its intent is the same as in the
                // other branches.
                Intent aservice = new Intent((CallService) callContext.first, CallService.class);
                aservice.setAction("INCOMING_FINISH_CALL");
                aservice.putExtra("remoteCallServerId", remoteCallServerId);
                ((CallService) callContext.first).startService(aservice);
                return;
            default:
                ((CallService) callContext.first).setState(4);
                Intent aservice2 = new Intent((CallService) callContext.first, CallService.class);
                aservice2.setAction("INCOMING_FINISH_CALL");
                aservice2.putExtra("remoteCallServerId", remoteCallServerId);
                ((CallService) callContext.first).startService(aservice2);
                return;
        }
    }
}
