// Stand-in for ExoPlayer 2's Timeline as the player's playback info holds it.
package player;

public class TimelineData {

    /** The number of windows (media items) in the timeline. */
    public int getWindowCount() {
        return 0;
    }
}
