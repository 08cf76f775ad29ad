package app.media2;

import android.os.AsyncTask;

import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.chat.model.GroupRecord;
import app.chat.model.UserProfile;
import app.chat.util.ChatActivityUtils;
import app.ui.MemberStatusTask;

import io.realm.n0_2;
import io.realm.RealmObject;

/**
 * Keeps a member's profile photo (conversationId is the member's server id): the photo the server
 * answered with replaces the stored one, under the server's change stamp, and the screens showing
 * the member are told. The download itself runs in the HTTP callback; the task has no work of its
 * own in the background.
 */
public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
    public String conversationId;

    @Override
    protected final Void doInBackground(Void... voids) {
        return null;
    }

    /**
     * Replaces the profile stored under oldProfileId (empty when there is none) by a new one
     * holding image and serial, linked to the member's record, in one transaction.
     */
    public final void saveImage(String oldProfileId, byte[] image, long serial, n0_2 realm) {
        realm.beginTransaction();
        if (oldProfileId != null && !oldProfileId.isEmpty()) {
            RealmObject old = (UserProfile) realm.n0(UserProfile.class).k("id", oldProfileId).n();
            if (old != null) {
                old.c();
            }
        }
        String id = ChatActivityUtils.generateToken();
        UserProfile profile = (UserProfile) realm.i0(UserProfile.class, id);
        profile.setNickname(id);
        profile.setUserId(serial);
        profile.setAvatar(image);
        GroupRecord record = (GroupRecord) SharedStaticHelpers.findFirstEqualTo(realm, GroupRecord.class, "memberServerId", conversationId);
        if (record != null) {
            record.setHashState(profile);
        }
        realm.I();
        postUpdates();
    }

    /** The member's data changed: open screens of the member reload it. */
    public final void postUpdates() {
        AppUtil.post(new MemberStatusTask(conversationId, 1));
    }
}
