// Stand-in for ExoPlayer's fixed track selection: one track of a group.
package selection;

public final class SingleTrack extends BaseSelection {
    public final int type;

    public SingleTrack(int track, int type, Object group) {
        super(group, new int[] {track});
        this.type = type;
    }
}
