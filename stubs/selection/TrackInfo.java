// Stand-in for ExoPlayer's track selection definition: a track group, the chosen track indices in
// it and the selection type.
package selection;

public final class TrackInfo {
    public final Object group;
    public final int[] tracks;
    public final int type;

    public TrackInfo(Object group, int[] tracks, int type) {
        this.group = group;
        this.tracks = tracks;
        this.type = type;
    }
}
