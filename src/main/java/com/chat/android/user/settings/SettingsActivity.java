/*
 * Hosts the settings screen. SettingsFragment inflates R.xml.settings and attaches a
 * PreferenceClickListener to each clickable preference by key. The battery and overlay switches
 * are added to or removed from the screen according to the live system state. The activity listens
 * to default SharedPreferences and recreates itself when either of those two switch keys is
 * written. That rebuilds the fragment, whose onCreate runs refreshSwitchStates again. The activity
 * also forwards activity results to the fragment, sends Back to the tab controller, and sets up
 * logging again after a storage permission result.
 */
package com.chat.android.user.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import app.base.BaseActivity;

import com.bumptech.glide.MiscHelpers;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.AppUtil;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import events.ThemeEvent;

import eventbus.Subscribe;

import java.util.ArrayList;


import logging.AppLog;

import app.call6.MediaHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.util.ChatActivityUtils;

import checks.Preconditions;

public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int UNSET = 0;

    /**
     * The batteryUsagePref and overlayPref fields keep their switches even after they are removed
     * from the screen, so a later refresh can add them back.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        public PreferenceScreen preferenceScreen;
        public SwitchPreferenceCompat batteryUsagePref;
        public SwitchPreferenceCompat overlayPref;
        public boolean skipNextRefresh = false;
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set so the onResume call that follows creation does not repeat the refresh done at the end
            // of this method.
            skipNextRefresh = true;

            // super.onCreate has already run onCreatePreferences, so the screen returned here is
            // inflated and the lookups below find their preferences.
            preferenceScreen = getPreferenceScreen();

            Preference profileCategory = findPreference("preference_category_profile");
            MediaHelper profileAction = new MediaHelper(14);
            // The profile header is the only preference handled by MediaHelper and not by
            // PreferenceClickListener.
            profileCategory.setOnPreferenceClickListener(preference -> {
                profileAction.onPreferenceAction(preference);
                return true;
            });

            Preference preferenceCategory = findPreference("preference_category_feedback");
            preferenceCategory.setOnPreferenceClickListener(new PreferenceClickListener(this, "preference_category_feedback"));

            Preference logPref = findPreference("preference_log_enable");
            logPref.setOnPreferenceClickListener(new PreferenceClickListener(this, "preference_log_enable"));

            Preference sendLogPref = findPreference("preference_log_send");
            sendLogPref.setOnPreferenceClickListener(new PreferenceClickListener(this, "preference_log_send"));

            Preference screenshotPref = findPreference("preference_screen_security");
            screenshotPref.setOnPreferenceClickListener(new PreferenceClickListener(this, "preference_screen_security"));

            Preference helpPref = findPreference("preference_help");
            helpPref.setOnPreferenceClickListener(new PreferenceClickListener(this, "preference_help"));

            Preference accountDeletePref = findPreference("preference_account_delete");
            accountDeletePref.setOnPreferenceClickListener(new PreferenceClickListener(this, "preference_account_delete"));

            Preference prefCategoryTheme = findPreference("preference_category_theme");
            prefCategoryTheme.setOnPreferenceClickListener(new PreferenceClickListener(this, "preference_category_theme"));

            batteryUsagePref = (SwitchPreferenceCompat) findPreference("preferences_app_battery_usage");
            overlayPref = (SwitchPreferenceCompat) findPreference("preferences_display_over_other_apps");

            // The listeners are attached before refreshSwitchStates may remove a switch, so a
            // switch that is added back later still has its listener.
            batteryUsagePref.setOnPreferenceClickListener(new PreferenceClickListener(this, "preferences_app_battery_usage"));
            overlayPref.setOnPreferenceClickListener(new PreferenceClickListener(this, "preferences_display_over_other_apps"));

            refreshSwitchStates();
        }
        @Override
        public final void onResume() {
            super.onResume();
            // Refreshes on every later resume, so changes made in the system settings screens are
            // picked up. The first resume after onCreate is skipped once.
            if (!skipNextRefresh) {
                refreshSwitchStates();
            }
            skipNextRefresh = false;
        }
        @Override
        public final void onStart() {
            super.onStart();
            // Registers only if not already registered, so repeated onStart calls never register twice.
            // onStop unregisters.
            if (!eventbus.EventBus.getDefault().isRegistered(this))
                eventbus.EventBus.getDefault().register(this);
        }
        @Override
        public final void onStop() {
            super.onStop();
            // This is the counterpart of the registration in onStart, so events are delivered only
            // while the fragment is started.
            eventbus.EventBus.getDefault().unregister(this);
        }
        // Events of this type are not handled here; the body always throws.
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void getEvent(ThemeEvent theme) {
            throw null;
        }
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflate R.xml.settings as the preference screen
            addPreferencesFromResource(R.xml.settings);

            SwitchPreferenceCompat logPref = (SwitchPreferenceCompat) findPreference("preference_log_enable");
            Preference sendLogPref = findPreference("preference_log_send");

            if (logPref != null && sendLogPref != null) {
                // The logging switch mirrors AppLog.enabled, and sending logs is possible only
                // while logging is on.
                logPref.setChecked(AppLog.enabled);
                sendLogPref.setEnabled(AppLog.enabled);
            }
        }

        /**
         * Each switch is shown, unchecked, only while its action is still needed. For example,
         * when AppUtil.isBatteryOptimized returns true, the battery switch is added unchecked.
         * Once it returns false on a later refresh, the switch is removed. The overlay switch
         * stays visible until Settings.canDrawOverlays returns true.
         */
        public final void refreshSwitchStates() {
            int unset = SettingsActivity.UNSET;
            if (!AppUtil.isBatteryOptimized(MyApplication.getAppContext())) {
                preferenceScreen.removePreference(batteryUsagePref);
            } else {
                batteryUsagePref.setChecked(false);
                preferenceScreen.addPreference(batteryUsagePref);
            }
            if (!Settings.canDrawOverlays(MyApplication.getAppContext())) {
                overlayPref.setChecked(false);
                preferenceScreen.addPreference(overlayPref);
            } else {
                preferenceScreen.removePreference(overlayPref);
            }
        }
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // The fragment goes into android.R.id.content, which is the container onActivityResult
        // later searches.
        addFragment(android.R.id.content, new SettingsFragment());
        // The battery and overlay switches write their keys here (PreferenceClickListener).
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration made in initViews, so the destroyed activity no longer
        // receives preference changes.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are passed on to the fragment found in the content container.
        getSupportFragmentManager().findFragmentById(android.R.id.content).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * If the fragment manager's back stack holds entries, the top one is popped instead of
     * finishing. Either way the call reports true.
     */
    @Override public final boolean onSupportNavigateUp()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStack();
        }
        else
        {
            finish();
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so Back does not finish this activity directly. Navigation is
        // handed to ChatActivityUtils.openTabControllerClearTop.
        ChatActivityUtils.openTabControllerClearTop();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // Only results whose first permission is READ_EXTERNAL_STORAGE and which have at least one
        // grant result are handled. The grant value itself is not examined.
        if( grantResults.length > 0
                && permissions.length>=1
                && permissions[0].equals( Manifest.permission.READ_EXTERNAL_STORAGE ) )
        {
            int state = NetworkUtils.PERMISSION_FLAG;
            // && binds tighter than ||. So Preconditions.fail(null) runs either on API 28 or lower without
            // write permission, or whenever AppLog is not initialized.
            if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    && !PermissionChecker.hasPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE )
                    || !AppLog.initialized )
            {
                Preconditions.fail( null );
            }
            else
            {
                MiscHelpers.initLoggerFromPreferences();
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Writes to any other key are ignored. A write to either switch key recreates the
        // activity, which rebuilds the fragment with up-to-date switch visibility.
        if (key.equals("preferences_app_battery_usage") || key.equals("preferences_display_over_other_apps")) {
            recreate();
        }
    }
}
