// Stand-in for ExoPlayer 2's player implementation under a second name that the merged app
// classes use; see player.PlaybackEngine.
package playback;

public class PlaybackEngine extends player.PlaybackEngine {

    /** The audio session of the player; 0 while none is set. */
    public static int sessionId;
}
