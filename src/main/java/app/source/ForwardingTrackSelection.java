/*
 * Wraps a TrackSelection and forwards every call to it except getTrackGroup, which returns the
 * group given at construction. Equality and hashing cover both the wrapped selection and that
 * group, so two wrappers match only when both parts are equal.
 */
package app.source;

import player.Format;
import selection.TrackSelection;

public final class ForwardingTrackSelection implements TrackSelection {
    public final TrackGroup trackGroup;
    /**
     * Index-based calls such as getFormat and indexOf still answer from this selection, whatever
     * group getTrackGroup reports.
     */
    public final TrackSelection trackSelection;

    @Override // selection.TrackSelection
    public void disable() {
        this.trackSelection.disable();
    }

    @Override // selection.TrackSelection
    public void enable() {
        this.trackSelection.enable();
    }

    @Override // selection.TrackSelection
    public Format getFormat(int index) {
        return this.trackSelection.getFormat(index);
    }

    @Override // selection.TrackSelection
    public int getIndexInTrackGroup(int i) {
        return this.trackSelection.getIndexInTrackGroup(i);
    }

    @Override // selection.TrackSelection
    public Format getSelectedFormat() {
        return this.trackSelection.getSelectedFormat();
    }

    @Override // selection.TrackSelection
    public TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override // selection.TrackSelection
    public int indexOf(int indexInTrackGroup) {
        return this.trackSelection.indexOf(indexInTrackGroup);
    }

    @Override // selection.TrackSelection
    public int length() {
        return this.trackSelection.length();
    }

    @Override // selection.TrackSelection
    public void onDiscontinuity() {
        this.trackSelection.onDiscontinuity();
    }

    @Override // selection.TrackSelection
    public void onPlaybackSpeed(float actualPlaybackSpeed) {
        this.trackSelection.onPlaybackSpeed(actualPlaybackSpeed);
    }

    @Override // selection.TrackSelection
    public void onPlayWhenReadyChanged(boolean playWhenReady) {
        this.trackSelection.onPlayWhenReadyChanged(playWhenReady);
    }

    @Override // selection.TrackSelection
    public void release() {
        this.trackSelection.release();
    }

    /**
     * Arguments come selection first, then group.
     */
    public ForwardingTrackSelection(TrackSelection trackSelection, TrackGroup trackGroup) {
        this.trackSelection = trackSelection;
        this.trackGroup = trackGroup;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: group hash 1 and selection hash 2 give (1 + 527) * 31 + 2 = 16370; equal
        // wrappers thus hash equally, as equals below requires.
        return ((this.trackGroup.hashCode() + 527) * 31) + this.trackSelection.hashCode();
    }

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof suffices because the class is final, so no subclass can break symmetry.
		if (!(obj instanceof ForwardingTrackSelection)) {
			return false;
		}
		ForwardingTrackSelection other = (ForwardingTrackSelection) obj;
		// Both parts are compared with their own equals, matching the two hashes combined above.
		return this.trackSelection.equals(other.trackSelection) && this.trackGroup.equals(other.trackGroup);
	}
}
