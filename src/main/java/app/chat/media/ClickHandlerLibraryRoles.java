package app.chat.media;

import collect.ImmutableItems;
import controls.PlaybackControlsView;
import controls.TrackEntry;
import playback.PlaybackApi;
import playback.PlaybackBase;
import playback.PlaybackEngine;
import source.MediaTrackGroup;
import trackselection.TrackOverride;
import trackselection.TrackParameters;
import trackselection.TrackParametersBuilder;
import tracks.TrackListAdapter;

/**
 * ClickHandler's mode other than 0, moved out of it: ExoPlayer UI's track-selection row click
 * (its private TrackListAdapter, track entries and settings popup). No app code builds that mode,
 * and it needs ExoPlayer UI's internal classes, so this file stays out of the build (see the
 * README). The app's own mode 0 (the profile picture) stays in ClickHandler.
 */
final class ClickHandlerLibraryRoles {
	public int mode;
	public Object target;
	public Object data;
	public Object extra;
	public Object extraBytes;

	public final void onTrackClick() {
		// Non-zero mode: target is the TrackListAdapter, data the player, extra the track group,
		// extraBytes the chosen track.
		if(mode != 0)
		{
			TrackListAdapter adapter = (TrackListAdapter) target;
			PlaybackApi player = (PlaybackApi) data;
            MediaTrackGroup trackGroup = (MediaTrackGroup) extra;
            TrackEntry track = (TrackEntry) extraBytes;
            adapter.getClass();
            PlaybackBase base = (PlaybackBase) player;
            // Only players reporting command 29 get new track parameters; otherwise the click does
            // nothing.
            if(base.hasCommand(29))
            {
                PlaybackEngine engine = (PlaybackEngine) base;
                TrackParameters parameters = engine.getTrackParameters();
                parameters.getClass();
                TrackParametersBuilder builder = new TrackParametersBuilder(parameters);
                // The override pins this group to the single chosen track index, and that track's
                // type is enabled.
                builder.addOverride(new TrackOverride(trackGroup, ImmutableItems.of(track.trackIndex)));
                builder.enableTrackType(track.group.mediaGroup.trackType);
                engine.setTrackParameters(builder.build());
                // The label and popup are updated only after the new parameters have been applied.
                adapter.onTrackSelected(track.label);
                ((PlaybackControlsView) adapter.controlsView).settingsPopup.dismiss();
            }
		}
	}
}
