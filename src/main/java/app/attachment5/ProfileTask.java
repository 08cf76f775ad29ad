/*
 * Runs profile work on a background task in one of two modes fixed by the constructor. Mode 0
 * forwards a picked Media to MediaMessageTask.sendMediaMessage. Mode 1 updates the first
 * ContactProfile in one write, then sets the createProfile preference and posts a sticky
 * ProfileEvent. The field named realm holds the source object for the mode, while the database
 * handle is the inherited super.realm.
 */
package app.attachment5;

import android.content.Context;
import android.content.SharedPreferences;

import com.chat.android.MyApplication;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.google.android.gms.internal.measurement.MultiRoleHelper;

import app.chat.model.ContactProfile;
import app.chat.model.UserProfile;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.util.ChatActivityUtils;
import app.model3.ProfileEvent;
import app.base.AppConfig;
import background.BackgroundTask;
import eventbus.EventBus;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmObject;

public final class ProfileTask extends BackgroundTask {

    public final int taskType;
    public final Object realm;
    public final String clientId;
    public final boolean removeMode;
    public final String extra;
    public final Object data;
    public final byte[] thumbnail;

    /**
     * Mode 0 fixes extra to an empty string and thumbnail to null, which become the temp path and
     * resized bytes in sendMediaMessage.
     */
    public ProfileTask(MediaMessageTask task, boolean removeMode, String clientId, Media media) {
        this.taskType = 0;
        this.realm = task;
        this.removeMode = removeMode;
        this.clientId = clientId;
        this.data = media;
        this.extra = "";
        this.thumbnail = null;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object data = this.data;
        Object source = this.realm;

        switch (taskType) {
            case 0:
                ((MediaMessageTask) source).sendMediaMessage(removeMode, clientId,
                        (Media) data, extra, thumbnail, super.realm);
                break;
            default:
                // From here on, the MultiRoleHelper's b must be a CallTaskManager whose queries is
                // a ChatQueries, and its c a CallTaskManager, or the casts throw.
                n0_2 realm = super.realm;
                realm.beginTransaction();

                MultiRoleHelper instance = (MultiRoleHelper) source;
                ((ChatQueries) ((CallTaskManager) instance.b).queries).getClass();
                // clientId becomes the profile's phone number. With no profile row, this step and
                // the later ones on it are skipped, because each getFirstEntry call queries again
                // and may return null.
                ContactProfile profile = ChatQueries.getFirstEntry(realm);
                if (profile != null) {
                    profile.setPhoneNumber(clientId);
                }

                // In removeMode, the linked hash state object gets c called on it when present,
                // and the link is then set to null.
                if (removeMode) {
                    ((ChatQueries) ((CallTaskManager) instance.b).queries).getClass();
                    ContactProfile profile_2 = ChatQueries.getFirstEntry(realm);
                    if (profile_2 != null) {
                        RealmObject fileContent = profile_2.getHashState();
                        if (fileContent != null) {
                            fileContent.c();
                        }
                        profile_2.setHashState(null);
                    }
                } else {
                    CallTaskManager callTaskManager_3 = (CallTaskManager) instance.c;
                    String name = (String) data;
                    long dateTime = System.currentTimeMillis();
                    callTaskManager_3.getClass();
                    // Otherwise a new UserProfile with a generated id takes extra as its name,
                    // data as its alternate display name, the thumbnail as its avatar and the
                    // current time as its user id, then becomes the profile's hash state.
                    UserProfile me = (UserProfile) realm.i0(UserProfile.class, ChatActivityUtils.generateId());
                    me.setName(extra);
                    me.setDisplayNameAlt(name);
                    me.setAvatar(thumbnail);
                    me.setUserId(dateTime);
                    ((ChatQueries) ((CallTaskManager) instance.b).queries).getClass();
                    ContactProfile profile_3 = ChatQueries.getFirstEntry(realm);
                    if (profile_3 != null) {
                        profile_3.setHashState(me);
                    }
                }

                realm.I();

                Context appContext = MyApplication.getAppContext();
                new AppConfig();

                // The preference flag and event follow the write in both sub-branches, even when
                // no ContactProfile existed.
                SharedPreferences preferences = appContext.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("createProfile", true).apply();

                EventBus eventBus = EventBus.getDefault();
                ProfileEvent event = new ProfileEvent();
                event.type = 2;
                eventBus.postSticky(event);
                break;
        }
    }

    /**
     * Mode 1 constructor: source must be a MultiRoleHelper, and data is the display name string.
     */
    public ProfileTask(MultiRoleHelper task, String clientId, boolean removeMode, String extra, String data, byte[] thumbnail) {
        this.taskType = 1;
        this.realm = task;
        this.clientId = clientId;
        this.removeMode = removeMode;
        this.extra = extra;
        this.data = data;
        this.thumbnail = thumbnail;
    }
}
