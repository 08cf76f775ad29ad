// Stand-in for the remove callback of ExoPlayer 2's SpannedData (a Consumer of the replaced
// value), under the name the merged class uses.
package player;

import util.Consumer;

public interface ReleaseCallback extends Consumer {
}
