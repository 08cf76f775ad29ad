/*
 * Signs in, stores a member and a group, and opens each profile through
 * ChatActivityUtils.openProfile. The member's profile hides the notification-sound row. On the
 * group's profile, tapping that row starts SelectNotificationSoundActivity for the group's talker
 * id. There, picking the first bundled sound starts NotificationSoundService with a preview, and
 * pausing the picker saves the choice on the group's notification channel. Restarted, the group
 * profile names the sound. A new picker shows it, switching it off saves an empty sound, and a
 * picker for a talker with no stored group pauses without failing.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatActivityUtils;
import app.executor.ContactImporter;
import app.group4.GroupInfo;
import app.group4.GroupVersions;
import app.start.RunningServer;
import app.start.SignedIn;

import com.chat.android.notification.NotificationSoundService;
import com.chat.android.notification.SelectNotificationSoundActivity;
import com.chat.android.user.member.profile.ShowProfile;

import io.realm.n0_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.ChatServer;

/** Job 10: a member's profile, and a group's notification sound picked with a preview. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    @Test
    public void profileShowsMemberAndGroupSoundIsPickedAndSaved() throws Exception {
        String self = SignedIn.store(server, "+4915100000001");
        n0_2 realm = n0_2.getDefaultInstance();
        ContactImporter.findOrCreateMember("m-anna", "Anna", realm);
        // The group is written by hand in one transaction, with the signed-in user as admin and an
        // empty GroupVersions object.
        realm.beginTransaction();
        GroupInfo group = realm.createObject(GroupInfo.class);
        group.setGroupClientId("g1");
        group.setGroupServerId("g1");
        group.setTitle("Friends");
        group.setAdminId(self);
        group.setCreatedTime(1000L);
        group.setVersions(realm.createObject(GroupVersions.class));
        realm.commitTransaction();

        ShowProfile member = open("m-anna").get();
        assertEquals("Anna", member.titleText.getText().toString());
        // the notification sound is a group's only
        assertEquals(View.GONE, member.profileInfoFragment.notificationSoundLayout.getVisibility());

        ActivityController<ShowProfile> groupController = open("g1");
        ShowProfile groupProfile = groupController.get();
        assertEquals("Friends", groupProfile.titleText.getText().toString());
        // The click must start the picker. getNextStartedActivity removes that intent from the
        // queue, so it is read once and reused below.
        groupProfile.profileInfoFragment.notificationSoundLayout.performClick();
        Intent pick = shadowOf(groupProfile).getNextStartedActivity();
        // Pausing the group profile puts it in the state it would be in behind the picker, so the
        // later stop and restart bring it back.
        groupController.pause();
        assertEquals("g1", pick.getStringExtra("talkerId"));
        // The picker is built from the intent the profile started, so it gets the group's
        // talkerId.
        ActivityController<SelectNotificationSoundActivity> picker = Robolectric.buildActivity(SelectNotificationSoundActivity.class, pick).setup();
        SelectNotificationSoundActivity sounds = picker.get();
        sounds.useCustomSoundSwitch.setChecked(true);
        RecyclerView list = sounds.findViewById(com.chat.android.R.id.soundsList);
        // Robolectric does no layout on its own. Measuring and laying out the RecyclerView makes
        // it bind rows, so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // row 0 is the app's sounds header, row 1 its first sound
        list.getChildAt(1).findViewById(com.chat.android.R.id.radio).performClick();
        // Advances the looper by two seconds, so work the click posted with a delay up to that
        // time runs before the started service is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationSoundService.class.getName(), preview.getComponent().getClassName());
        assertEquals("start_playback", preview.getAction());
        // the preview plays the bundled sound (the player of Robolectric, the host, is told its length)
        Uri sound = Uri.parse("android.resource://com.chat.android/" + com.chat.android.R.raw.special_sound_a);
        // Robolectric's media player must know a data source before it can prepare it. The bundled
        // sound is registered with a 250 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sounds, sound), new ShadowMediaPlayer.MediaInfo(250, 0));
        // The service runs from the preview intent, so it gets the start_playback action.
        NotificationSoundService player = Robolectric.buildService(NotificationSoundService.class, preview).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertEquals(true, player.mediaPlayer.isPlaying());
        // The choice is saved on pause, so the stored group is read only after picker.pause().
        picker.pause();
        GroupInfo saved = (GroupInfo) realm.n0(GroupInfo.class).k("groupServerId", "g1").n();
        // The expected value is whatever the adapter holds as selected, so the test does not
        // depend on the URI's form.
        String chosen = sounds.soundAdapter.selectedValue;
        assertEquals(chosen, saved.getNotificationChannel().getSoundUri());
        // back on the profile, its notification-sound row names the picked sound
        groupController.stop().restart().start().resume();
        assertEquals("special_sound_a", groupProfile.profileInfoFragment.notificationSoundView.getText().toString());

        // opened again, the picker shows the saved sound; turned off, the group keeps no sound
        ActivityController<SelectNotificationSoundActivity> again = Robolectric.buildActivity(SelectNotificationSoundActivity.class, pick).setup();
        assertEquals(true, again.get().useCustomSoundSwitch.isChecked());
        assertEquals(chosen, again.get().soundAdapter.selectedValue);
        again.get().useCustomSoundSwitch.setChecked(false);
        again.pause();
        // Switched off, the group keeps an empty string rather than the earlier URI.
        assertEquals("", ((GroupInfo) realm.n0(GroupInfo.class).k("groupServerId", "g1").n()).getNotificationChannel().getSoundUri());
        // a talker whose group is not stored: the picker pauses with nothing to drop
        Robolectric.buildActivity(SelectNotificationSoundActivity.class, new Intent(pick).putExtra("talkerId", "gone")).setup().pause();
        realm.close();
    }

    /**
     * Goes through the app's own openProfile, then builds ShowProfile from the intent it started,
     * so the screen gets the extras the app sends.
     */
    private static ActivityController<ShowProfile> open(String talkerId) {
        ChatActivityUtils.openProfile(talkerId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ShowProfile.class, intent).setup();
    }
}
