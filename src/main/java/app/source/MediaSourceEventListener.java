package app.source;

import java.io.IOException;

/**
 * Receives load start, completion, cancellation and error events, plus upstream discards, for a
 * media period.
 */
public interface MediaSourceEventListener {
    void onUpstreamDiscarded(int i, MediaPeriodId mediaPeriodId, TaskFactory mediaLoadData);

    void onLoadCanceled(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, TaskFactory mediaLoadData);

    void onLoadError(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, TaskFactory mediaLoadData, IOException iOException, boolean z);

    void onLoadCompleted(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, TaskFactory mediaLoadData);

    void onLoadStarted(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, TaskFactory mediaLoadData);
}
