// Stand-in for ExoPlayer 2's DrmSessionEventListener.EventDispatcher: the DRM listeners of one
// media source (with their handlers) for a window and media period.
package drm;

import java.util.concurrent.CopyOnWriteArrayList;

import app.source.MediaPeriodId;

public final class DrmEventDispatcher {

    public final CopyOnWriteArrayList handlerHolders;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public DrmEventDispatcher(CopyOnWriteArrayList handlerHolders, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.handlerHolders = handlerHolders;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
