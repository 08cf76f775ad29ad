/*
 * Checks the path from a member's profile to the key exchange screen for a member with whom no
 * keys were exchanged. The rule's running server backs SignedIn.store, which signs one phone
 * number in. The test then writes member m-anna named Ann, opens her profile from the intent
 * openProfile starts, clicks the security row, and builds NtoNActivity from the intent that click
 * starts.
 */
package com.chat.android.dh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.chat.util.ChatActivityUtils;
import app.executor.ContactImporter;
import app.start.RunningServer;
import app.start.SignedIn;

import com.chat.android.R;
import com.chat.android.user.member.profile.ShowProfile;

import io.realm.n0_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 16: a member's profile's "Security code" row opens the key exchange screen, which names the
 * member and says no keys were exchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class NtoNActivityTest {

    @Rule
    public final RunningServer running = new RunningServer();

    @Test
    public void profileOpensNoExchangeForMember() throws Exception {
        // Own sign-in comes first; the member whose profile opens is a different id, m-anna.
        SignedIn.store(running.server, "+4915100000001");
        n0_2 realm = n0_2.getDefaultInstance();
        // The member is written and the realm closed before any activity is built.
        ContactImporter.findOrCreateMember("m-anna", "Ann", realm);
        realm.close();
        ChatActivityUtils.openProfile("m-anna");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShowProfile profile = Robolectric.buildActivity(ShowProfile.class, open).setup().get();

        profile.profileInfoFragment.securityLayout.performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // The member's id travels to the key exchange screen in the extra friendMemberServerId.
        assertEquals("m-anna", intent.getStringExtra("friendMemberServerId"));
        NtoNActivity activity = Robolectric.buildActivity(NtoNActivity.class, intent).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.securityCode), toolbar.getTitle().toString());
        assertEquals("Ann", toolbar.getSubtitle().toString());
        // With no exchange the scroll view is hidden, and the text names Ann from the stored
        // member.
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        assertEquals("You and Ann have not exchanged keys yet.", activity.noNtoNTextView.getText().toString());
    }
}
