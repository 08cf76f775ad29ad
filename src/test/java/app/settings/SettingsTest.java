/*
 * Two tests drive SettingsActivity against the test server, finding preferences through
 * SettingsFragment by key. They poll with idle(), which sleeps 50 ms and then runs the main
 * looper, so replies handled on other threads reach the UI. The first test checks the own profile
 * header before and after editing in AdjustProfileActivity, the help page's loaded URL, and that
 * granting the battery exemption rebuilds the screen. The second checks which screen the
 * delete-account entry opens for removeAccountStatus 0 and 1. It also checks that feedback reaches
 * the server trimmed and that the confirmation's OK closes the page.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.ddp.ClientHolder;
import app.start.RunningServer;
import app.start.SignedIn;
import app.chat.util.TaskState;

import com.chat.android.tabPages.SendFeedbackActivity;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.user.settings.AccountDeleteInfoActivity;
import com.chat.android.user.settings.AccountDeleteStatusActivity;
import com.chat.android.R;
import com.chat.android.user.settings.HelpActivity;
import com.chat.android.user.settings.SelfProfileSettingsActivity;
import com.chat.android.user.settings.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ChatServer;

/**
 * Job 11 (and 10's own profile): the settings screen with the own profile and its edit screen, its
 * help page and battery switch; account deletion status and feedback through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The rule supplies a running test server, and server is read from it once per test instance.
     */
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    @Test
    public void settingsShowOwnProfileHelpAndBatterySwitch() throws Exception {
        SignedIn.store(server, "+4915100000020");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idles so the profile header's views are filled before they are read.
        ShadowLooper.idleMainLooper();
        // The profile header is a preference of type SelfProfileSettingsActivity, found by its
        // key.
        SelfProfileSettingsActivity header = (SelfProfileSettingsActivity) fragment(settings).findPreference("preference_category_profile");
        // no name given yet: the name's placeholder, and no status
        assertEquals(settings.getString(R.string.nickName), header.nameView.getText().toString());
        assertEquals(settings.getString(R.string.noStatus), header.statusView.getText().toString());
        // the header opens the own profile's edit screen, which closes once a name and status are saved
        header.performClick();
        // Polls up to 100 rounds, since the edit screen may start only after posted work runs.
        Intent edit = null;
        for (int i = 0; i < 100 && edit == null; i++) {
            idle();
            edit = shadowOf(settings).getNextStartedActivity();
        }
        AdjustProfileActivity profile = Robolectric.buildActivity(AdjustProfileActivity.class, edit).setup().get();
        profile.nameEdit.setText("Zoe");
        profile.statusEdit.setText("At work");
        profile.finishButton.performClick();
        // The save goes through the server, so the loop waits up to 200 rounds, about 10 seconds,
        // and takes finishing as the sign the save completed.
        for (int i = 0; i < 200 && !profile.isFinishing(); i++) {
            idle();
        }
        assertEquals(true, profile.isFinishing());
        // A new SettingsActivity is built to read the header, since the first one was set up
        // before the save.
        header = (SelfProfileSettingsActivity) fragment(Robolectric.buildActivity(SettingsActivity.class).setup().get()).findPreference("preference_category_profile");
        assertEquals("Zoe", header.nameView.getText().toString());
        assertEquals("At work", header.statusView.getText().toString());
        // opened again, the edit screen starts with the saved name and status
        AdjustProfileActivity again = Robolectric.buildActivity(AdjustProfileActivity.class, edit).setup().get();
        assertEquals("Zoe", again.nameEdit.getText().toString());
        assertEquals("At work", again.statusEdit.getText().toString());
        click(settings, "preference_help");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        // Idling lets the WebView take its page before the last loaded URL is read.
        ShadowLooper.idleMainLooper();
        assertEquals("https://docs.example/hlp-and.html", shadowOf(page.webView).getLastLoadedUrl());

        // battery optimisation lifted in the system's screen: the switch's key changes and the screen is rebuilt
        SwitchPreferenceCompat battery = (SwitchPreferenceCompat) fragment(settings).findPreference("preferences_app_battery_usage");
        // The shadow PowerManager now reports the app as exempt, as the system screen would after
        // the user allowed it, before the switch is clicked.
        shadowOf(settings.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(settings.getPackageName(), true);
        battery.performClick();
        ShadowLooper.idleMainLooper();
        // A destroyed activity is the sign that the screen was rebuilt.
        assertEquals(true, settings.isDestroyed());
    }

    /**
     * The settings that ask the server: account deletion, whose status 0 (nothing asked yet) opens
     * the information and 1 (under way) the status screen, and feedback.
     */
    @Test
    public void accountDeletionStatusAndFeedbackGoToServer() throws Exception {
        String me = SignedIn.store(server, "+4915100000021");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Waits until ClientHolder.client.resumed is true, so the delete-account click goes
        // through a resumed client.
        for (int i = 0; i < 100 && !ClientHolder.client.resumed; i++) {
            idle();
        }
        // No removal status is set on the server yet, and the information screen opens.
        assertEquals(AccountDeleteInfoActivity.class.getName(), deleteAccount(settings).getComponent().getClassName());

        // Setting status 1 for the signed-in number makes the next click open the status screen.
        server.backend.addMember("+4915100000021").removeAccountStatus = 1;
        Intent status = deleteAccount(settings);
        assertEquals(AccountDeleteStatusActivity.class.getName(), status.getComponent().getClassName());
        // The status screen gets the status as a TaskState extra, and 1 arrives as PROCESSING.
        assertEquals(TaskState.PROCESSING, status.getSerializableExtra("removeAccountStatus"));

        click(settings, "preference_category_feedback");
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        SendFeedbackActivity page = Robolectric.buildActivity(SendFeedbackActivity.class, feedback).setup().get();
        page.feedbackInput.setText("  more colours, please ");
        // The latest dialog before sending is kept, so the loop can tell when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        page.sendButton.performClick();
        // Waits up to 100 rounds for both the stored feedback and a new dialog.
        for (int i = 0; i < 100 && (server.backend.feedback.isEmpty() || ShadowDialog.getLatestDialog() == before); i++) {
            idle();
        }
        // The server records feedback as the sender's id, a colon, and the text as a JSON array;
        // the input's surrounding spaces are gone.
        assertEquals(me + ": [\"more colours, please\"]", server.backend.feedback.get(0));
        // the thank-you notice's OK closes the screen
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(true, page.isFinishing());
    }

    /**
     * Clicks delete-account and polls up to 100 rounds for the activity it starts, returning null
     * if none starts.
     */
    private static Intent deleteAccount(SettingsActivity settings) throws Exception {
        click(settings, "preference_account_delete");
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(settings).getNextStartedActivity();
        }
        return next;
    }

    private static void click(SettingsActivity settings, String key) {
        Preference preference = fragment(settings).findPreference(key);
        preference.performClick();
    }

    private static SettingsActivity.SettingsFragment fragment(SettingsActivity settings) {
        // SettingsFragment is looked up in the activity's content container.
        return (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void idle() throws InterruptedException {
        // Sleeping first gives other threads time to post their results before the looper runs
        // them.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
