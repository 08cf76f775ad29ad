// Stand-in for ExoPlayer 2's internal listener of its player implementation (the player's
// ComponentListener), whose posted tasks R8 merged into app classes under this name; see
// PlaybackEngine.
package player;

public class PlayerEventHandler {

    /** The player this handler belongs to. */
    public final PlaybackEngine engine;

    public PlayerEventHandler(PlaybackEngine engine) {
        this.engine = engine;
    }
}
