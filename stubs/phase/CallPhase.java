// Stand-in for ExoPlayer 2's media source event listener (MediaSourceEventListener), under the
// names the app classes that R8 merged its event dispatch into use: an event of a window's
// media period.
package phase;

import source.SourceKey;

public interface CallPhase extends PhaseHandler {

    void onSourceEvent(int windowIndex, SourceKey mediaPeriodId, int event);
}
