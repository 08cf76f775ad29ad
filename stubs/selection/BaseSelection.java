// Stand-in for ExoPlayer's base track selection: a group and the selected track indices in it.
// The group's formats aren't read here, so a selection reports none.
package selection;

public abstract class BaseSelection implements TrackSelection {
    public final Object group;
    public final int[] tracks;
    public boolean enabled;

    protected BaseSelection(Object group, int[] tracks) {
        this.group = group;
        this.tracks = tracks.clone();
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public final Object getTrackGroup() {
        return group;
    }

    @Override
    public final int length() {
        return tracks.length;
    }

    @Override
    public Object getFormat(int index) {
        // Gives null in this stub for every index, unlike ExoPlayer's BaseTrackSelection, which
        // returns the group's format for the track at that index.
        return null;
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return tracks[index];
    }

    @Override
    public final int indexOf(int indexInTrackGroup) {
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i] == indexInTrackGroup) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object getSelectedFormat() {
        return getFormat(0);
    }

    @Override
    public void onDiscontinuity() {
    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady) {
    }

    @Override
    public void release() {
        enabled = false;
    }
}
