// Stand-in for ExoPlayer's adaptive track selection: several tracks of a group, switched between
// as bandwidth allows.
package selection;

import collect.FrozenCollection;

import java.util.ArrayList;
import java.util.List;

public final class MultiTrack extends BaseSelection {

    public MultiTrack(Object group, int[] tracks) {
        super(group, tracks);
    }

    /**
     * One list per definition, aligned with the array: adaptive definitions (two or more tracks)
     * get their track indices as checkpoints, the others an empty list.
     */
    public static List<FrozenCollection> buildCheckpoints(TrackInfo[] definitions) {
        List<FrozenCollection> result = new ArrayList<>();
        for (TrackInfo definition : definitions) {
            List<Integer> checkpoints = new ArrayList<>();
            if (definition != null && definition.tracks.length > 1) {
                for (int track : definition.tracks) {
                    checkpoints.add(track);
                }
            }
            result.add(FrozenCollection.copyOf(checkpoints));
        }
        return result;
    }
}
