// Stand-in for ExoPlayer 2's player listener (Player.Listener) under the name and method names
// that the app classes R8 merged its events into use: the player tells it of a new position, a
// changed skip-silence or other flag, and new cues.
package playback;

import java.util.List;

public interface PlaybackSink {

    void onPositionChanged(int index);

    void setEnabled(boolean enabled);

    void setChecked(boolean checked);

    void updateList(List list);
}
