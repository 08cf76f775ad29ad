// Stand-in for ExoPlayer 2's player listener as R8 merged it: told of a position discontinuity
// with its reason and the old and new positions (see app.chat.sync.MultiCallback).
package player;

public interface PlayerSink {

    void prepare();

    void apply(int reason, PlayerConfig oldPosition, PlayerConfig newPosition);
}
