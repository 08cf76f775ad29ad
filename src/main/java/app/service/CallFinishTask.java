/*
 * Runnable that ends a call on the given CallService: it sets a state code chosen by mode, then
 * sends the service an INCOMING_FINISH_CALL intent carrying the remote call server id.
 */
package app.service;

import android.content.Intent;

import com.chat.android.service.CallService;

public final class CallFinishTask implements Runnable {

    public final int mode;
    public final CallService service;
    public final String remoteServerId;

    public CallFinishTask(CallService service,String remoteServerId,int mode) {
        this.mode = mode;
        this.service = service;
        this.remoteServerId = remoteServerId;
    }

    @Override
    public final void run() {
        // Both modes finish the call; they differ only in the status reported first.
        switch (mode) {
            case 0:
                service.setState(4);
                Intent disconnect =
                        new Intent(service, CallService.class);
                disconnect.setAction("INCOMING_FINISH_CALL");
                disconnect.putExtra("remoteCallServerId", remoteServerId);
                // startService delivers the intent to the same service class as a new start
                // command, so the finish work is handled there rather than in this runnable.
                service.startService(disconnect);
                break;
            // Every mode other than 0, including negative values, takes this branch and sets state
            // 14.
            default:
                service.setState(14);
                Intent intent =
                        new Intent(service, CallService.class);
                intent.setAction("INCOMING_FINISH_CALL");
                intent.putExtra("remoteCallServerId", remoteServerId);
                service.startService(intent);
        }
    }
}
