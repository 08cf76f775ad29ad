// Stand-in for ExoPlayer 2's PlaybackInfo: the player's timeline at one moment.
package player;

public final class PlaybackSnapshot {

    public final TimelineData timeline;

    public PlaybackSnapshot(TimelineData timeline) {
        this.timeline = timeline;
    }
}
