package com.chat.android.user.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import app.base.BaseActivity;

import com.bumptech.glide.d_2;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.AppUtil;

import common.NetworkUtils;
import common.PermissionChecker;

import events.ThemeEvent;

import eventbus.Subscribe;

import java.util.ArrayList;

import l1.s_2;
import l1.w_2;

import logging.AppLog;

import app.call6.MediaHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.util.ChatActivityUtils;

import xc.c_2;

/**
 * Hosts SettingsFragment in the content container. Only changes to the battery and overlay keys
 * recreate the activity.
 */
public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int UNSET = 0;

    /**
     * Attaches a PreferenceClickListener to each preference by key. It also keeps the battery and
     * overlay switches in line with live system state.
     */
    public static class SettingsFragment extends i8.d_2 {
        public PreferenceScreen preferenceScreen;
        public SwitchPreferenceCompat batteryUsagePref;
        public SwitchPreferenceCompat overlayPref;
        public boolean skipNextRefresh = false;
        @Override
        public final void F(Bundle savedInstanceState) {
            super.F(savedInstanceState);
            // Set so the Q call that follows creation does not repeat the refresh done at the end
            // of this method.
            skipNextRefresh = true;

            preferenceScreen = s0.g;

            // Each lookup below is dereferenced without a null check, so every key must resolve to
            // a preference in the settings XML.
            Preference profileCategory = k0("preference_category_profile");
            profileCategory.w = new MediaHelper(14);

            Preference preferenceCategory = k0("preference_category_feedback");
            preferenceCategory.w = new PreferenceClickListener(this, "preference_category_feedback");

            Preference logPref = k0("preference_log_enable");
            logPref.w = new PreferenceClickListener(this, "preference_log_enable");

            Preference sendLogPref = k0("preference_log_send");
            sendLogPref.w = new PreferenceClickListener(this, "preference_log_send");

            Preference screenshotPref = k0("preference_screen_security");
            screenshotPref.w = new PreferenceClickListener(this, "preference_screen_security");

            Preference helpPref = k0("preference_help");
            helpPref.w = new PreferenceClickListener(this, "preference_help");

            Preference accountDeletePref = k0("preference_account_delete");
            accountDeletePref.w = new PreferenceClickListener(this, "preference_account_delete");

            Preference prefCategoryTheme = k0("preference_category_theme");
            prefCategoryTheme.w = new PreferenceClickListener(this, "preference_category_theme");

            // Both casts require these keys to be SwitchPreferenceCompat entries.
            batteryUsagePref = (SwitchPreferenceCompat) k0("preferences_app_battery_usage");
            overlayPref = (SwitchPreferenceCompat) k0("preferences_display_over_other_apps");

            batteryUsagePref.w = new PreferenceClickListener(this, "preferences_app_battery_usage");
            overlayPref.w = new PreferenceClickListener(this, "preferences_display_over_other_apps");

            refreshSwitchStates();
        }
        @Override
        public final void Q() {
            X = true;
            // Refreshes on every later Q, so changes made in the system settings screens are
            // picked up. The first Q after F is skipped once.
            if (!skipNextRefresh) {
                refreshSwitchStates();
            }
            skipNextRefresh = false;
        }
        @Override
        public final void S() {
            super.S();
            // Registers only if not already registered, so repeated S calls never register twice.
            // T unregisters.
            if (!eventbus.EventBus.getDefault().isRegistered(this))
                eventbus.EventBus.getDefault().register(this);
        }
        @Override
        public final void T() {
            super.T();
            eventbus.EventBus.getDefault().unregister(this);
        }
        // Events of this type are not handled here; the body always throws.
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void getEvent(ThemeEvent theme) {
            throw null;
        }
        @Override
        public final void m0() {
            w_2 preferenceNames = s0;
            if (preferenceNames == null) {
                // s0 must already exist, which holds only after the superclass creation step has
                // run.
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = b0();
            PreferenceScreen oldScreen = s0.g;

            // Inflate R.xml.settings with the current screen as root
            preferenceNames.e = true;
            s_2 inflater = new s_2(context, preferenceNames);
            XmlResourceParser parser = context.getResources().getXml(R.xml.settings);
            PreferenceGroup inflated;
            try {
                inflated = inflater.c(parser, oldScreen);
            } finally {
                // The parser is closed even when inflation throws.
                parser.close();
            }
            PreferenceScreen pref = (PreferenceScreen) inflated;
            pref.j(preferenceNames);
            SharedPreferences.Editor editor = preferenceNames.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceNames.e = false;

            w_2 preferenceNames2 = s0;
            PreferenceScreen newScreen = pref;
            PreferenceGroup preferenceGroup = preferenceNames2.g;
            // The screen is swapped only when it changed, and the old one gets m() first. Message
            // 1 is posted only if none is pending, so repeated calls collapse into one.
            if (newScreen != preferenceGroup) {
                if (preferenceGroup != null) {
                    preferenceGroup.m();
                }
                preferenceNames2.g = newScreen;
                u0 = true;
                if (v0) {
                    Handler handler = x0;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            SwitchPreferenceCompat logPref = (SwitchPreferenceCompat) k0("preference_log_enable");
            Preference sendLogPref = k0("preference_log_send");

            // The log switch follows AppLog.enabled. This step is skipped if either log key is
            // absent.
            if (logPref != null && sendLogPref != null) {
                logPref.z(AppLog.enabled);
                sendLogPref.u();
            }
        }

        /**
         * Reads system state on every call rather than stored preferences. The battery switch uses
         * the battery-optimization check, and the overlay switch uses Settings.canDrawOverlays.
         */
        public final void refreshSwitchStates() {
            int unset = SettingsActivity.UNSET;
            if (!AppUtil.isBatteryOptimized(MyApplication.getAppContext())) {
                preferenceScreen.D(batteryUsagePref);
            } else {
                batteryUsagePref.z(false);
                preferenceScreen.z(batteryUsagePref);
            }
            if (!Settings.canDrawOverlays(MyApplication.getAppContext())) {
                overlayPref.z(false);
                preferenceScreen.z(overlayPref);
            } else {
                preferenceScreen.D(overlayPref);
            }
        }
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        addFragment(android.R.id.content, new SettingsFragment());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on to the fragment hosted in the content container, so requests that
        // fragment started reach it.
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
        // Back always goes to the tab controller with clear-top. super is not called, so this
        // activity is not finished here.
        ChatActivityUtils.openTabControllerClearTop();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // Runs only when the first requested permission is READ_EXTERNAL_STORAGE and results came
        // back. The grant values themselves are not checked.
        if( grantResults.length > 0
                && permissions.length>=1
                && permissions[0].equals( Manifest.permission.READ_EXTERNAL_STORAGE ) )
        {
            int state = NetworkUtils.state;
            // && binds tighter than ||. So c_2.q(null) runs either on API 28 or lower without
            // write permission, or whenever AppLog is not initialized.
            if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    && !PermissionChecker.hasPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE )
                    || !AppLog.initialized )
            {
                c_2.q( null );
            }
            else
            {
                d_2.f();
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // These are the two keys the fragment's switches depend on. Any other key leaves the
        // activity alone.
        if (key.equals("preferences_app_battery_usage") || key.equals("preferences_display_over_other_apps")) {
            recreate();
        }
    }
}
