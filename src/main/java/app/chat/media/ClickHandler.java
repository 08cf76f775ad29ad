/*
 * Click listener whose single supported mode opens a profile's large image view. When the image
 * permission is granted, it loads the picture from the file path if the file exists, otherwise
 * from the avatar bytes. If neither source is available, or permission is missing, it hides the
 * view.
 */
package app.chat.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chat.android.user.member.profile.ShowProfile;
import com.chat.android.user.member.profile.view.BigProfileView;

import app.message.parse.GlideRequestBuilder;
import app.message.parse.GlideRequestManager;

import com.bumptech.glide.Glide;

import app.media3.MediaUtils;



import dialogs.DialogUtils;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;





import types.MessageType;

public final class ClickHandler implements View.OnClickListener
{
	/**
	 * Only 0 is handled; any other value makes onClick throw.
	 */
	public final int mode;
	public final Object target;
	public final Object data;
	public final Object extra;
	public final Object extraBytes;

	/**
	 * The untyped arguments are cast in onClick: target to ShowProfile, data and extra to String,
	 * and extraBytes to byte[]. Other types fail there with ClassCastException.
	 */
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
		// Non-zero mode was ExoPlayer UI's track-selection row click (moved to ClickHandlerLibraryRoles);
		// nothing in the app builds it.
		if(mode != 0)
		{
			throw new UnsupportedOperationException("ExoPlayer UI internals: kind " + mode);
		}
		else
		{
			ShowProfile showProfile = (ShowProfile) target;
			String imagePath = (String) data;
			String nickname = (String) extra;
			byte[] avatar = (byte[]) extraBytes;

			int flags = ShowProfile.FLAG_NONE;
			// Without the permission needed for image messages, neither source is tried and the
			// view is hidden.
			if(PermissionChecker.hasPermissions(showProfile, NetworkUtils.permissionsFor(MessageType.image)))
			{
				if(MediaUtils.fileExists(imagePath))
				{
					BigProfileView bigProfileView1 = showProfile.bigProfileView;
					// Glide is bound to the big view's context and loads the path into its image
					// view. The name is set and the view is shown without waiting for the load to
					// finish.
					if(MediaUtils.fileExists(imagePath))
						((GlideRequestBuilder) ((GlideRequestBuilder) ((GlideRequestManager) Glide.with(bigProfileView1.context)).asType(Drawable.class)).loadPath(imagePath)).into(bigProfileView1.bigImageView);
					bigProfileView1.displayNameView.setText(nickname);
					showProfile.setProfileVisible(true);
				}
				else if(avatar != null)
				{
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
