package com.bumptech.glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.text.BidiFormatter;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.service.ContactService;

import java.util.Iterator;

import app.chat.model.ChatUser;
import app.click.SnackbarBuilder;
import app.jobs2.ServiceOperationsJob;
import app.model.CachedRecord;
import io.realm.n0_2;
import io.realm.RealmObject;

import group.GroupExitAction;

/**
 * Static helpers the app shares: themed resources, the first query result, participant counts and
 * sound titles, the contact sync start and the merge of duplicate contacts.
 */
public class ChatHelpers {

    /** A trace point; release builds record nothing. */
    public static void tracePoint() {
    }

    /** The color state list, resolved against the context's theme. */
    public static ColorStateList getThemedColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    /** The drawable, resolved against the context's theme. */
    public static Drawable getThemedDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** The first result, or null when there is none. */
    public static <T> T firstOrNull(Iterable<T> results) {
        Iterator<T> iterator = results.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * A member's name as it goes into a localized sentence (the group member options): wrapped in
     * direction marks, so that a right-to-left name keeps its order in a left-to-right text and back.
     */
    public static String bidiWrap(String name) {
        return BidiFormatter.getInstance().unicodeWrap(name);
    }

    /**
     * Asks before leaving a group, titled with its name: the owner's "yes" leaves and closes it,
     * anyone else's only leaves. The request carries the group's member version (GroupExitAction).
     */
    public static void confirmLeaveGroup(Context context, boolean isOwner, String groupId, int memberVersion, String title) {
        GroupExitAction action = new GroupExitAction(groupId, isOwner);
        action.requestCode = memberVersion;
        action.gmsPackageName = title;
        String message = context.getString(isOwner ? R.string.exitAndCloseGroup : R.string.exitGroup);
        SnackbarBuilder.showConfirmDialog(context, title == null ? "" : title, message, (dialog, which) -> action.onPositive());
    }

    /** "1 participant" or "n participants". */
    /**
     * A chat's subtitle: "online" while the member is online (or on the phone or in a call),
     * otherwise the last-seen date and time joined by a space.
     */
    public static String presenceSubtitle(Context context, String userId, boolean online, String date, String time, boolean onTelephony, boolean inCall) {
        if (online || onTelephony || inCall) {
            return context.getString(R.string.online);
        }
        return date + " " + time;
    }

    public static String participantCountText(int count) {
        Context context = MyApplication.getAppContext();
        return count == 1 ? context.getString(R.string.one_participant) : context.getString(R.string.participants, String.valueOf(count));
    }

    /** The title of a sound packaged with the app: the resource name its uri ends with. */
    public static String soundTitleFromUri(String soundUri) {
        String name = Uri.parse(soundUri).getLastPathSegment();
        return name == null ? "" : name;
    }

    /** Starts the phone-book sync for a signed-in user; who names the caller. */
    public static void startContactSync(Context context, String who) {
        ServiceOperationsJob.startServiceIfLoggedIn(context, who, ContactService.class);
    }

    /**
     * Merges the duplicate entries into keep, inside the caller's transaction: their call records
     * move to keep and the duplicates are deleted. Null entries and keep itself are skipped.
     */
    public static void mergeDuplicateUsers(ChatUser keep, n0_2 realm, ChatUser... duplicates) {
        for (ChatUser duplicate : duplicates) {
            if (duplicate == null || duplicate == keep || !RealmObject.isValid(duplicate)) {
                continue;
            }
            for (Object record : realm.n0(CachedRecord.class).l()) {
                if (duplicate.equals(((CachedRecord) record).getType())) {
                    ((CachedRecord) record).setType(keep);
                }
            }
            duplicate.deleteFromRealm();
        }
    }
}
