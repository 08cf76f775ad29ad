// Stand-in for ExoPlayer 2's internal MediaSourceListUpdateMessage: sources added to the playlist.
package player;

import java.util.List;

import source.ShuffleOrdering;

/**
 * Carries the added sources, shuffle order and starting window and position as given.
 */
public final class SourceListUpdate {

    public final List sources;
    public final ShuffleOrdering shuffleOrder;
    public final int windowIndex;
    public final long positionUs;

    public SourceListUpdate(List sources, ShuffleOrdering shuffleOrder, int windowIndex, long positionUs) {
        this.sources = sources;
        this.shuffleOrder = shuffleOrder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
