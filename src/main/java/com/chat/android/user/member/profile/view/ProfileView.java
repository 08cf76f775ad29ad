/*
 * Avatar widget that shows either a circular profile picture or a tinted placeholder icon on a
 * coloured circle; each show method makes one child visible and hides the other. Size and colours
 * come from XML attributes or default resources and are applied to both children's layout params
 * at construction. showChatProfile and showUserProfile pick a source in order: a stored file path
 * that exists on disk, then embedded avatar bytes (also written out as a thumbnail by
 * saveThumbnail), then the generic person icon. Picture loads go through Glide with a circle crop
 * and are skipped when the ImageKey equals the one already bound. Taps on the placeholder are
 * routed by onClick using friendId and the current screen name.
 */
package com.chat.android.user.member.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import actions.ActionClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.util.view.CircleColorImageView;

import androidx.core.content.ContextCompat;

import defaults.AvatarDefaults;

import app.message.parse.GlideRequestBuilder;
import app.message.parse.GlideRequestManager;
import com.bumptech.glide.Glide;
import app.message.parse.MessageAttrIds;

import io.realm.RealmQuery;
import io.realm.n0_2;

import keys.ImageKey;

import listeners.ShowPlainImageClickListener;

import dialogs.DialogUtils;

import app.media3.MediaUtils;

import app.chat.model.ChatUser;
import app.chat.model.ContactProfile;
import app.chat.model.GroupRecord;
import app.chat.model.UserProfile;

import app.chat.util.ChatActivityUtils;

import app.media.MediaStorage;

import attachment.AttachmentType;

public class ProfileView extends RelativeLayout implements View.OnClickListener {
    public final ProfileImageView  profileImageView;
    public final CircleColorImageView iconImageView;

    public final int imageWidth;
    public final int imageHeight;

    public int iconColor;
    public int backgroundColor;

    public static final int defaultValue = 0;
    public String friendId;

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        inflate(context, R.layout.user_profile_view, this);
        profileImageView  = findViewById(R.id.profileImageView);
        iconImageView = findViewById(R.id.iconImageView);
        // Without attrs (the view is built from code), sizes fall back to the conversation profile
        // image dimension and colours to the default colour resources.
        if (attrs != null) {
            // Attribute indices: 0 background colour, 1 height, 2 icon colour, 3 width.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, MessageAttrIds.attrIdsD, 0, 0);

            // A missing width or height attribute yields 0, which the sizing step below treats as
            // keeping the size from the inflated layout.
            imageWidth        = typedArray.getDimensionPixelSize(3, 0);
            imageHeight       = typedArray.getDimensionPixelSize(1, 0);
            int defaultAvatarSize = AvatarDefaults.size;
            Object colorLock = ContextCompat.class;
            iconColor         = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.profile_icon_color));
            backgroundColor   = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.profile_background_color));
            // Returns the TypedArray to the system pool, so it must not be read after this.
            typedArray.recycle();
        } else {
            imageWidth = getResources().getDimensionPixelSize(R.dimen.conversation_profile_image_size);
            // Width is rounded while height is truncated, so a fractional dimension such as 40.6px
            // gives width 41 and height 40.
            imageHeight        = getResources().getDimensionPixelOffset(R.dimen.conversation_profile_image_size);
            int defaultAvatarSize = AvatarDefaults.size;
            Object colorLock = ContextCompat.class;
            iconColor          = ContextCompat.getColor(getContext(), R.color.profile_icon_color);
            backgroundColor    = ContextCompat.getColor(getContext(), R.color.profile_background_color);
        }

        // Both children get the same box, so the picture and the placeholder circle line up when
        // swapped. setLayoutParams is needed to request layout after the params are changed in
        // place.
        ViewGroup.LayoutParams profileImageParam = profileImageView.getLayoutParams();
        ViewGroup.LayoutParams iconParam = iconImageView.getLayoutParams();
        if (imageWidth != 0) {
            profileImageParam.width = imageWidth;
            iconParam.width = imageWidth;
        }
        if (imageHeight != 0) {
            profileImageParam.height = imageHeight;
            iconParam.height = imageHeight;
        }
        profileImageView.setLayoutParams(profileImageParam);
        iconImageView.setLayoutParams(iconParam);
    }

    /**
     * Always shows the placeholder. The flag only decides whether the icon reacts to taps.
     */
    public void setUserProfile(boolean clickable) {
        setProfileIcon(clickable);
    }

    /**
     * The member's display name and isUser false feed the ImageKey. realm is used only to record
     * the thumbnail written from the avatar bytes.
     */
    public final void showChatProfile(ChatUser user, boolean clickable, n0_2 realm) {
        if (user.getMember() != null && user.getMember().getHashState() != null) {

            String imageUri = "";
            String imageUri1 = "";

            // getName is the preferred path and getDisplayNameAlt the fallback. Each is kept only
            // if MediaUtils.fileExists confirms it.
            if (user.getMember().getHashState() != null && MediaUtils.fileExists(user.getMember().getHashState().getName())) {
                imageUri1 = user.getMember().getHashState().getName();
            }

            if (user.getMember().getHashState() != null && MediaUtils.fileExists(user.getMember().getHashState().getDisplayNameAlt())) {
                imageUri = user.getMember().getHashState().getDisplayNameAlt();
            }
            // If the preferred path is missing, the alternate takes its place; otherwise it
            // becomes empty. The next check therefore passes when either file exists.
            if (!MediaUtils.fileExists(imageUri1)) {
                if (MediaUtils.fileExists(imageUri)) { imageUri1 = imageUri; }
                else { imageUri1 = ""; }
            }
            // The paths are re-read and re-checked, then the preferred one wins. For example, a
            // missing name file and an existing alternate file give profileImageUri equal to the
            // alternate.
            if (MediaUtils.fileExists(imageUri1)) {
                imageUri = "";
                imageUri1 = "";
                if (user.getMember().getHashState() != null && MediaUtils.fileExists(user.getMember().getHashState().getName())) {
                    imageUri1 = user.getMember().getHashState().getName();
                }
                if (user.getMember().getHashState() != null && MediaUtils.fileExists(user.getMember().getHashState().getDisplayNameAlt())) {
                    imageUri = user.getMember().getHashState().getDisplayNameAlt();
                }
                String profileImageUri = "";
                if (MediaUtils.fileExists(imageUri1)) {
                    profileImageUri = imageUri1;
                }
                else if (MediaUtils.fileExists(imageUri)) {
                    profileImageUri = imageUri;
                }
                showImageUrl(profileImageUri, user.getMember().getName(), false, clickable);
                return;
            }
        }

        // Reached when there is no hash state or neither stored file exists.
        if (user.getMember() != null && GroupRecord.getAvatarBytes(user.getMember()) != null) {
            String name = user.getMember().getName();
            showImageBytes(GroupRecord.getAvatarBytes(user.getMember()), name, false, clickable);
            // Each time this branch runs, the same bytes are also written out through
            // saveThumbnail, keyed by the hash state's nickname.
            if (user.getMember().getHashState() != null) {
                String image = user.getMember().getHashState().getNickname();
                saveThumbnail(image, GroupRecord.getAvatarBytes(user.getMember()), realm);
            }
            return;
        }

        setProfileIcon(clickable);
    }

    /**
     * Writes the bytes as a new JPEG thumbnail file first, so the file is created even when no
     * profile matches. If the UserProfile lookup by id with image yields a record, its name is set
     * to the new file path inside a transaction opened with beginTransaction. Any exception from
     * the write or the lookup is swallowed, and the caller is told nothing.
     */
    public static void saveThumbnail(String image, byte[] buffer, n0_2 realm) {
        try {
            String imagePath = MediaStorage.writeMediaFile(buffer, AttachmentType.THUMBNAIL, "image/jpeg", "", ".jpg").getPath();
            RealmQuery<UserProfile> query = realm.n0(UserProfile.class);

            query.k("id", image);
            UserProfile result = query.n();
            if (result != null) {
                realm.beginTransaction();
                result.setName(imagePath);
                realm.I();
            }
        } catch (Exception e) {
            // Failures are ignored.
        }
    }

    /**
     * Same source order as showChatProfile, but for a contact. The email serves as the display
     * name, and isUser is true here where showChatProfile passes false.
     */
    public final void showUserProfile(ContactProfile user, boolean clickable, n0_2 realm) {
        if (user.getHashState() != null) {
            String imageUri = "";
            String imageUri1 = "";

            if (user.getHashState() != null && MediaUtils.fileExists(user.getHashState().getName())) {
                imageUri1 = user.getHashState().getName();
            }

            if (user.getHashState() != null && MediaUtils.fileExists(user.getHashState().getDisplayNameAlt())) {
                imageUri = user.getHashState().getDisplayNameAlt();
            }
            if (!MediaUtils.fileExists(imageUri1)) {
                if (MediaUtils.fileExists(imageUri)) {
                    imageUri1 = imageUri;
                }
                else {
                    imageUri1 = "";
                }
            }

            if (MediaUtils.fileExists(imageUri1)) {
                imageUri = "";
                imageUri1 = "";
                if (user.getHashState() != null && MediaUtils.fileExists(user.getHashState().getName())) {
                    imageUri1 = user.getHashState().getName();
                }
                if (user.getHashState() != null && MediaUtils.fileExists(user.getHashState().getDisplayNameAlt())) {
                    imageUri = user.getHashState().getDisplayNameAlt();
                }

                String profileImageUri = "";
                if (MediaUtils.fileExists(imageUri1)) {
                    profileImageUri = imageUri1;
                }
                else if (MediaUtils.fileExists(imageUri)) {
                    profileImageUri = imageUri;
                }
                showImageUrl(profileImageUri, user.getEmail(), true, clickable);
                return;
            }
        }

        // Reached when there is no hash state or neither stored file exists. Without avatar bytes
        // the person placeholder is shown.
        if (ContactProfile.getAvatarBytes(user) != null) {
            String name = user.getEmail();
            showImageBytes(ContactProfile.getAvatarBytes(user), name, true, clickable);
            if (user.getHashState() != null) {
                String image = user.getHashState().getNickname();
                saveThumbnail(image, ContactProfile.getAvatarBytes(user), realm);
            }
        } else {
            setProfileIcon(clickable);
        }
    }

    /**
     * Loads the person drawable, then applies the tint and circle colour from the current fields.
     * setIconColor and setBackgroundColor must therefore run before this to take effect. When
     * clickable, taps go to this view's onClick; otherwise the listener is removed.
     */
    public void setProfileIcon(boolean clickable) {
        showDrawableIcon(R.drawable.baseline_person_24);
        iconImageView.setClickable(clickable);
        iconImageView.setOnClickListener(clickable ? this : null);
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with iconColor.
        iconImageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        iconImageView.setCircleColor(backgroundColor);
    }

    /**
     * The key is built from 1, the display name and isUser, not from the bytes. When it equals the
     * view's stored key, the load is skipped and only the click action is rebound.
     */
    public final void showImageBytes(final byte[] key, String displayName, boolean isUser, boolean clickable) {
        ProfileImageView imageView = this.profileImageView;
        imageView.setVisibility(VISIBLE);
        iconImageView.setVisibility(GONE);

        final GlideRequestManager glideRequests    = (GlideRequestManager) Glide.with(getContext());

        final ImageKey imageKey = new ImageKey(1, displayName, isUser);
        if (!imageKey.equals(imageView.imageKey)) {
            // Clearing cancels any pending Glide load into this view, so an earlier, slower
            // request cannot overwrite the new picture.
            glideRequests.clear(imageView);
            imageView.imageKey = imageKey;

            GlideRequestBuilder<Drawable> builder = (GlideRequestBuilder) glideRequests
                    .as(Drawable.class)
                    .load(key)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // CENTER_INSIDE decodes at a size that fits the target. CircleCrop makes the round
            // image that ProfileImageView outlines.
            builder.downsample(DownsampleStrategy.CENTER_INSIDE).transform(new CircleCrop()).into(imageView);
        }
        imageView.bindClickAction(imageKey, clickable);
    }

    /**
     * Does not reset profileImageView.imageKey. Showing the same picture again later therefore
     * skips the reload and only makes the picture view visible.
     */
    public final void showDrawableIcon(int drawableId) {
        profileImageView.setVisibility(GONE);
        iconImageView.setVisibility(VISIBLE);

        GlideRequestManager glideRequests    = (GlideRequestManager) Glide.with(this.getContext());

        glideRequests.load(drawableId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iconImageView);
    }

    /**
     * Works like showImageBytes, but takes a file path.
     */
    public final void showImageUrl(String key, String displayName, boolean isUser, boolean clickable) {
        ProfileImageView localImageView = profileImageView;
        localImageView.setVisibility(VISIBLE);
        iconImageView.setVisibility(GONE);

        final GlideRequestManager glideRequests    = (GlideRequestManager) Glide.with(this.getContext());

        // The visibility switch happens before this check. For a missing or empty path, the
        // picture view stays visible with whatever it held, and no click action is rebound.
        if (!MediaUtils.fileExists(key)) return;
        final ImageKey localImageKey = new ImageKey(1, displayName, isUser);
        if (!localImageKey.equals(localImageView.imageKey)) {
            glideRequests.clear(localImageView);
            localImageView.imageKey = localImageKey;

            glideRequests.as(Drawable.class)
                    .load(key)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .downsample(DownsampleStrategy.CENTER_INSIDE).transform(new CircleCrop())
                    .into(localImageView);
        }

        localImageView.bindClickAction(localImageKey, clickable);
    }

    /**
     * Does not call the View implementation, so the layout's own background is unchanged. The
     * value only colours the placeholder circle from the next setProfileIcon or showGroupIcon
     * call.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Read by onClick to choose between the friend-related navigation and starting
     * AdjustProfileActivity.
     */
    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    /**
     * Group placeholder. On the screen named "ConversationActivity" a tap fires
     * ActionClickListener(1); elsewhere it opens groupImage through ShowPlainImageClickListener.
     * When not clickable, no listener is set. The screen name is read when this runs, so the
     * choice is fixed at that moment.
     */
    public final void showGroupIcon(String groupImage, boolean clickable) {
        showDrawableIcon(R.drawable.ic_group_icon_svg);
        iconImageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        iconImageView.setClickable(clickable);
        String screenName = MyApplication.getInstance().screenName;
        int defaultCode = ConversationActivity.DEFAULT_CODE;
        iconImageView.setOnClickListener(screenName.equals("ConversationActivity") ?
                (clickable ? new ActionClickListener(1) : null) :
                (clickable ? new ShowPlainImageClickListener(groupImage, 21) : null));
        iconImageView.setCircleColor(backgroundColor);
    }

    /**
     * Placeholder taps reach this method because setProfileIcon registers this view as the icon's
     * listener. With a non-empty friendId, the conversation screen calls openTabControllerClearTop
     * and any other screen opens that friend's profile. With a null or empty friendId,
     * AdjustProfileActivity is started from the application context.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.iconImageView) {
            if (friendId != null && !friendId.isEmpty()){
                String screenName = MyApplication.getInstance().screenName;
                int defaultCode = ConversationActivity.DEFAULT_CODE;
                if (screenName.equals("ConversationActivity")) {
                    ChatActivityUtils.openTabControllerClearTop();
                } else {
                    ChatActivityUtils.openProfile(friendId);
                }
            } else {
                MyApplication.getAppContext().startActivity(AdjustProfileActivity.createIntent(MyApplication.getAppContext(), true));
            }
        }
    }
}
