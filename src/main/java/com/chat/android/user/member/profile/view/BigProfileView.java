/*
 * Inflates a full-size profile layout with a zoomable PhotoView and a display-name TextView, and
 * exposes both as public fields for callers to fill. The back icon gets an ActionClickListener.
 * Whether the whole view is shown is decided once, at construction, by a permission check for
 * image messages.
 */
package com.chat.android.user.member.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import actions.ActionClickListener;

import com.chat.android.R;
import com.github.chrisbanes.photoview.PhotoView;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import defaults.AvatarDefaults;

import types.MessageType;

public class BigProfileView extends RelativeLayout {
    public final TextView displayNameView;
    public final PhotoView bigImageView;

    public static final int defaultVisibility = 0;

    public final Context context;

    public BigProfileView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.big_profile_view, this);
        this.context = context;
        int defaultAvatarSize = AvatarDefaults.size;
        bigImageView = findViewById(R.id.bigImage);
        displayNameView = findViewById(R.id.displayNameTxt);

        ImageView back_icon  = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new ActionClickListener(0));

        // Visibility is decided only here, so a later change in the permission is not reflected
        // until the view is built again. GONE also removes the view from layout, not just from
        // sight.
        if (!PermissionChecker.isAllowed(this.context, NetworkUtils.forType(MessageType.image))) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
