// Stand-in for ExoPlayer's TrackSelection: the tracks of one group that a renderer plays.
package selection;

public interface TrackSelection {
    void enable();

    void disable();

    Object getTrackGroup();

    int length();

    Object getFormat(int index);

    int getIndexInTrackGroup(int index);

    int indexOf(int indexInTrackGroup);

    Object getSelectedFormat();

    void onDiscontinuity();

    void onPlaybackSpeed(float playbackSpeed);

    void onPlayWhenReadyChanged(boolean playWhenReady);

    void release();
}
