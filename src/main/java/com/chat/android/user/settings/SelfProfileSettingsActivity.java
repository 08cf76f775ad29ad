/*
 * Builds a custom Preference that draws the user's own profile header at the top of the settings
 * list. It uses the profile_settings layout with a toolbar, a profile view, a name and a status.
 * Each bind opens a realm through a newly built RealmProvider and reads a ContactProfile. It fills
 * the views from that profile, using string resources when the name or status is missing, and then
 * closes the realm.
 */
package com.chat.android.user.settings;

import android.content.Context;
import android.support.v4.media.RealmProvider;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.DarkOverflowToolbar;

import io.realm.n0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import androidx.preference.PreferenceViewHolder;

import actions.ActionClickListener;

import app.chat.model.ContactProfile;

import background.TaskCallback;

public class SelfProfileSettingsActivity extends Preference {

    public ProfileView profileView;
    public TextView nameView;
    public TextView statusView;

    public SelfProfileSettingsActivity(Context context) {
        this(context, null);
    }
    /**
     * Every constructor sets the same layout, so the view IDs looked up in onBindViewHolder exist
     * no matter which constructor inflation uses.
     */
    public SelfProfileSettingsActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.profile_settings);
    }

    public SelfProfileSettingsActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        setLayoutResource(R.layout.profile_settings);
    }

    public SelfProfileSettingsActivity(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.profile_settings);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The views are looked up again on each bind, so the fields always refer to the most
        // recently bound holder's views.
        profileView = (ProfileView) holder.findViewById(R.id.profileView);
        nameView = (TextView) holder.findViewById(R.id.name);
        statusView = (TextView) holder.findViewById(R.id.status);
        Toolbar toolbar = (DarkOverflowToolbar) holder.findViewById(R.id.toolbar);
        toolbar.setTitle(MyApplication.getAppContext().getString(R.string.settings));
        toolbar.setNavigationOnClickListener(new ActionClickListener(3));

        // Build a single-threaded provider and open a realm instance from it
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each bind builds another single-thread executor and provider. Nothing here reuses them
        // between binds.
        RealmProvider realmProvider = new RealmProvider(0);
        realmProvider.b = new Object();
        realmProvider.c = new AtomicReference<>();
        realmProvider.d = new AtomicReference<>();
        realmProvider.e = new AtomicInteger(0);
        realmProvider.f = new ThreadLocal<>();
        realmProvider.g = new TaskCallback(realmProvider, 0);
        realmProvider.h = new AtomicBoolean(false);
        realmProvider.a = executor;
        n0_2 realm = realmProvider.h();

        ContactProfile contactProfile = (ContactProfile) realm.n0(ContactProfile.class).n();
        String name = contactProfile.getNote();
        // The verified flag is inverted before it is passed. The open realm is handed over too,
        // and it stays open until the end of this method.
        profileView.showUserProfile(contactProfile, !contactProfile.isVerified(), realm);
        String status = MyApplication.getAppContext().getString(R.string.noStatus);
        // The status text starts as noStatus and is replaced by the avatar's display label when an
        // avatar exists. For example, an avatar whose label is "" falls back to noStatus in the
        // check below.
        if (contactProfile.getAvatar() != null) {
            status = contactProfile.getAvatar().getDisplayLabel();
        }
        if (status == null || status.isEmpty()) {
            status = MyApplication.getAppContext().getString(R.string.noStatus);
        }
        statusView.setText(status);
        // An empty or null note shows the nickName string, which is read through the preference's
        // own context rather than the application context.
        if (name == null || name.isEmpty()) {
            name = getContext().getString(R.string.nickName);
        }
        nameView.setText(name);
        // The realm is closed only after every view has been filled from the profile.
        realm.close();
    }

}
