// Stand-in for ExoPlayer 2's player implementation (ExoPlayerImpl), whose internals R8 merged into
// app classes under this name; ExoPlayer is not served by the registry and its playback needs
// native codecs. It holds only what those classes reach: the skip-silence flag and the player's
// listener set.
package player;

import java.util.concurrent.CopyOnWriteArraySet;

import commands.ViewCommand;

public class PlaybackEngine {

    /** Whether silences are skipped. */
    public boolean enabledFlag;
    /** The discontinuity reason used when none is given. */
    public static int defaultMode;
    public final Listeners listeners = new Listeners();

    /** The player's listeners; an event is applied to each of them. */
    public static final class Listeners {

        private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

        public final void add(Object listener) {
            listeners.add(listener);
        }

        public final void remove(Object listener) {
            listeners.remove(listener);
        }

        /** Tells every listener of event eventFlag (23: skip silence changed). */
        public final void sendEvent(int eventFlag, ViewCommand event) {
            for (Object listener : listeners) {
                event.applyTo(listener);
            }
        }
    }
}
