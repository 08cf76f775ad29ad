package com.chat.android.dh;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the key exchange screen of a chat names the friend and says no keys were exchanged. */
@RunWith(RobolectricTestRunner.class)
public class NtoNActivityTest {
    @Test
    public void showsNoExchangeForFriend() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NtoNActivity.class)
                .putExtra("friendMemberServerId", "m1").putExtra("friendDisplayName", "Ann");
        NtoNActivity activity = Robolectric.buildActivity(NtoNActivity.class, intent).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.securityCode), toolbar.getTitle().toString());
        assertEquals("Ann", toolbar.getSubtitle().toString());
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        assertEquals("You and Ann have not exchanged keys yet.", activity.noNtoNTextView.getText().toString());
    }
}
