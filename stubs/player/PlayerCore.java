// Stand-in for ExoPlayer 2's BasePlayer calls the app's voice-note player makes on its engine.
package player;

public interface PlayerCore {

    boolean isPlaying();

    void seekTo(int windowIndex, long positionMs);
}
