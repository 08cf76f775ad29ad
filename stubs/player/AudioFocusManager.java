// Stand-in for ExoPlayer 2's AudioFocusManager, under the name the merged focus-change runnable
// (app.call.TaskRunnable) uses: keeps the focus state and hands play/pause commands to its player.
package player;

import audio.SoundAttributes;

public final class AudioFocusManager {

    public final PlaybackEngine player;
    public SoundAttributes audioAttributes;
    /** 0 no focus, 1 focus, 2 lost for a while, 3 ducked. */
    public int audioFocusState;

    public AudioFocusManager(PlaybackEngine player) {
        this.player = player;
    }

    /** -1 stop, 0 pause, 1 play. */
    public final void executePlayerCommand(int command) {
        player.setPlayWhenReady(command == 1);
    }

    public final void setAudioFocusState(int state) {
        audioFocusState = state;
    }

    public final void abandonAudioFocus() {
        audioFocusState = 0;
    }
}
