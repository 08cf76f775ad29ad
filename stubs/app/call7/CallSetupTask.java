// Stand-in for ExoPlayer 2's load-error dispatch lambda, under the name the merged dispatcher
// (CallNotifier kind 7) uses: tells one listener that a load failed.
package app.call7;

import java.io.IOException;

import app.call.CallNotifier;
import app.source.LoadEventInfo;
import app.source.MediaLoadData;
import app.source.MediaPeriodId;
import app.source.MediaSourceEventListener;

public final class CallSetupTask implements Runnable {

    public final CallNotifier dispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;
    public final int kind;

    public CallSetupTask(CallNotifier dispatcher, MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled, int kind) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // run() ignores kind and always reports a load error.
        listener.onLoadError(dispatcher.state, (MediaPeriodId) dispatcher.store, loadEventInfo, mediaLoadData, error, wasCanceled);
    }
}
