package listeners;

import android.view.View;

import app.chat.util.ChatActivityUtils;

import com.chat.android.user.member.profile.AdjustProfileActivity;

import keys.ImageKey;

/**
 * A tap on a profile picture opens the profile that it belongs to: kind 20 the picture of an
 * ImageKey (the own account's opens the own profile set-up), kind 21 a chat's icon, keyed by
 * the chat's talker id.
 */
public final class ShowPlainImageClickListener implements View.OnClickListener {

    public final Object key;
    public final int kind;

    public ShowPlainImageClickListener(Object key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 20) {
            ImageKey imageKey = (ImageKey) this.key;
            if (imageKey.isUser) {
                view.getContext().startActivity(AdjustProfileActivity.createIntent(view.getContext(), true));
            } else {
                ChatActivityUtils.openProfile(imageKey.name);
            }
        } else {
            ChatActivityUtils.openProfile((String) this.key);
        }
    }
}
