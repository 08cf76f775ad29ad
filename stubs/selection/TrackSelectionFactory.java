// Stand-in for ExoPlayer's track selection factory role.
package selection;

public interface TrackSelectionFactory {
}
