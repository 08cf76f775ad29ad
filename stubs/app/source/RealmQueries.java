// Stand-in for ExoPlayer 2's event-dispatch lambdas (load started 0, completed 1, canceled 2),
// under the name the merged dispatcher (CallNotifier kind 7) uses: tells one listener of a load.
package app.source;

import app.call.CallNotifier;

public final class RealmQueries implements Runnable {

    public final CallNotifier dispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int kind;

    public RealmQueries(CallNotifier dispatcher, MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int windowIndex = dispatcher.state;
        MediaPeriodId periodId = (MediaPeriodId) dispatcher.store;
        switch (kind) {
            case 0:
                listener.onLoadStarted(windowIndex, periodId, loadEventInfo, mediaLoadData);
                break;
            case 1:
                listener.onLoadCompleted(windowIndex, periodId, loadEventInfo, mediaLoadData);
                break;
            // Any kind other than 0 and 1, not only 2, is reported as a cancel.
            default:
                listener.onLoadCanceled(windowIndex, periodId, loadEventInfo, mediaLoadData);
                break;
        }
    }
}
