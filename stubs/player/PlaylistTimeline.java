// Stand-in for ExoPlayer 2's PlaylistTimeline: the timeline of the player's media sources.
package player;

import java.util.List;

import source.ShuffleOrdering;

public final class PlaylistTimeline extends TimelineData {

    public final List sources;
    public final ShuffleOrdering shuffleOrder;

    public PlaylistTimeline(List sources, ShuffleOrdering shuffleOrder) {
        this.sources = sources;
        this.shuffleOrder = shuffleOrder;
    }

    @Override
    public final int getWindowCount() {
        return sources.size();
    }
}
