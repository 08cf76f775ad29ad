package app.chat.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chat.android.user.member.profile.ShowProfile;
import com.chat.android.user.member.profile.view.BigProfileView;

import app.message.parse.GlideRequestBuilder;
import app.message.parse.GlideRequestManager;

import com.bumptech.glide.Glide;

import app.media3.MediaUtils;

import collect.ImmutableItems;

import controls.PlaybackControlsView;
import controls.TrackEntry;

import dialogs.DialogUtils;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import playback.PlaybackApi;
import playback.PlaybackBase;
import playback.PlaybackEngine;

import source.MediaTrackGroup;

import trackselection.TrackOverride;
import trackselection.TrackParameters;
import trackselection.TrackParametersBuilder;

import tracks.TrackListAdapter;

import types.MessageType;

/**
 * One listener for two kinds of click, chosen by mode; the four Object fields are cast to
 * different types in each mode.
 */
public final class ClickHandler implements View.OnClickListener
{
	public final int mode;
	public final Object target;
	public final Object data;
	public final Object extra;
	public final Object extraBytes;

	public ClickHandler(Object target, Object data, Object extra, Object extraBytes, int mode)
	{
		this.mode = mode;
		this.target = target;
		this.data = data;
		this.extra = extra;
		this.extraBytes = extraBytes;
	}

	@Override
	public void onClick(View view)
	{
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
		else
		{
			// Mode 0: target is ShowProfile, data an image file path, extra the nickname,
			// extraBytes the avatar bytes or null.
			ShowProfile showProfile = (ShowProfile) target;
			String imagePath = (String) data;
			String nickname = (String) extra;
			byte[] avatar = (byte[]) extraBytes;

			int flags = ShowProfile.FLAG_NONE;
			// Without image permission the profile is hidden even when avatar bytes exist.
			if(PermissionChecker.hasPermissions(showProfile, NetworkUtils.permissionsFor(MessageType.image)))
			{
				// An image file on disk takes precedence over the in-memory avatar bytes.
				if(MediaUtils.fileExists(imagePath))
				{
					BigProfileView bigProfileView1 = showProfile.bigProfileView;
					if(MediaUtils.fileExists(imagePath))
						((GlideRequestBuilder) ((GlideRequestBuilder) ((GlideRequestManager) Glide.with(bigProfileView1.context)).asType(Drawable.class)).loadPath(imagePath)).into(bigProfileView1.bigImageView);
					bigProfileView1.displayNameView.setText(nickname);
					showProfile.setProfileVisible(true);
				}
				else if(avatar != null)
				{
					// The avatar bytes are used only when the file is missing; with neither, the
					// profile is hidden.
					BigProfileView bigProfileView2 = showProfile.bigProfileView;
					((GlideRequestBuilder) ((GlideRequestBuilder) ((GlideRequestManager) Glide.with(bigProfileView2.context)).asType(Drawable.class)).loadBytes(avatar)).into(bigProfileView2.bigImageView);
					bigProfileView2.displayNameView.setText(nickname);
					showProfile.setProfileVisible(true);
				}
				else
					showProfile.setProfileVisible(false);
			}
			else
				showProfile.setProfileVisible(false);
		}
	}
}
