/*
 * Handles clicks on the settings screen's preferences, with one instance per preference. Each
 * instance has a fixed key, and b() switches on that key, not on the clicked preference's own key.
 * Depending on the key, it opens help or feedback, turns on FLAG_SECURE, confirms or turns off
 * logging, asks the server for the account removal status, or opens system screens for battery
 * optimization and overlay permission. The battery and overlay branches write their keys to
 * default SharedPreferences, and SettingsActivity.onSharedPreferenceChanged answers by recreating
 * the screen. A key with no matching case throws AssertionError.
 */
package com.chat.android.user.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.base.BaseActivity;

import app.callback.AccountStatusCallback;

import com.bumptech.glide.MiscHelpers;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.tabPages.SendFeedbackActivity;
import com.chat.android.util.AppUtil;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;

import app.click.DialogBuilder;
import app.click.SnackbarBuilder;

import handlers.ActivityDialogListener;
import handlers.LogDialogListener;
import handlers.RemoveStatusHandler;
import handlers.SettingsCache;

import java.util.Set;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * The fragment supplies both the context for launched activities and the lookups of sibling
 * preferences by key.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public final String preferenceKey;

    public PreferenceClickListener(SettingsActivity.SettingsFragment fragment, String preferenceKey) {
        this.fragment = fragment;
        this.preferenceKey = preferenceKey;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Always reports the click as handled, including for keys whose case does nothing.
        b(preference);
        return true;
    }

    public final void b(final Preference preference) {
        final SettingsActivity.SettingsFragment fragment = this.fragment;

        // Each key passed to the constructor must appear as a case here, or the default branch
        // throws on the first click.
        switch (this.preferenceKey) {
            case "preference_category_theme":
                Set themeKeys = SettingsCache.entries;
                ListPreference themePref = (ListPreference) fragment.findPreference("preference_category_theme");
                break;
            case "preference_help":
                // The intent uses the fragment's host activity as its context, and the fragment
                // launches it.
                fragment.startActivity(new Intent(fragment.getActivity(), HelpActivity.class));
                break;
            case "preference_category_feedback":
                fragment.startActivity(new Intent(fragment.getActivity(), SendFeedbackActivity.class));
                break;
            case "preference_screen_security":
                Set secureKeys = SettingsCache.entries;
                // Nothing happens unless the clicked preference is a switch and an activity is
                // current.
                if (preference instanceof SwitchPreferenceCompat && MyApplication.getInstance().currentActivity != null) {
                    BaseActivity act = MyApplication.getInstance().currentActivity;

                    // Preference.performClick toggles a switch before calling its click listener,
                    // so isChecked here is already the new value.
                    SwitchPreferenceCompat pref = (SwitchPreferenceCompat) fragment.findPreference("preference_screen_security");

                    // When pref.isChecked() holds, FLAG_SECURE is added to the current activity's window
                    // only. Otherwise nothing is cleared here, and a warning dialog with a single
                    // OK button is shown instead.
                    if (pref.isChecked() && act != null) {
                        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        DialogBuilder dialog = new DialogBuilder(preference.getContext());
                        String warningMsg = act.getString(R.string.preferences_screen_security_warning);

                        dialog.setMessage(warningMsg);
                        dialog.setCancelable(false);

                        // ActivityDialogListener gets the current activity and the value 1. It
                        // handles the OK press, which is the dialog's only way to close, since it
                        // is not cancelable.
                        dialog.setPositiveButton(act.getString(R.string.ok), new ActivityDialogListener(act, 1));

                        dialog.show();
                    }
                }
                break;

            case "preference_log_enable":
                if (preference instanceof SwitchPreferenceCompat) {
                    final SwitchPreferenceCompat loggingSwitchPref = (SwitchPreferenceCompat) fragment.findPreference("preference_log_enable");
                    final Preference sendLogPref = fragment.findPreference("preference_log_send");

                    // If either preference is missing from the screen, the click has no effect
                    // beyond the toggle the switch made itself.
                    if (loggingSwitchPref != null && sendLogPref != null) {
                        // When loggingSwitchPref.isChecked() holds, the choice is left to the yes/no dialog
                        // listeners. Otherwise the send-log preference is updated right away.
                        if (loggingSwitchPref.isChecked()) {
                            // The dialog is built with the application context, not with the
                            // fragment's activity.
                            final DialogBuilder builder = new DialogBuilder(MyApplication.getAppContext());
                            final String logMsg = MyApplication.getAppContext().getString(R.string.areUSureLog);

                            builder.setMessage(logMsg);
                            // Both listeners get the same two preferences and differ only in the
                            // trailing value: 0 for yes and 1 for no.
                            builder.setPositiveButton(MyApplication.getAppContext().getString(R.string.yes), new LogDialogListener(loggingSwitchPref, sendLogPref, 0));
                            builder.setNegativeButton(MyApplication.getAppContext().getString(R.string.no), new LogDialogListener(loggingSwitchPref, sendLogPref, 1));

                            builder.show();

                            builder.setCancelable(false);
                        } else {
                            // When logging is switched off, sending logs is disabled at once, and
                            // the logger is rebuilt from the stored preferences, which already
                            // hold the new off value.
                            sendLogPref.setEnabled(false);
                            MiscHelpers.initLoggerFromPreferences();
                        }
                    }
                }
                break;

            case "preference_log_send":
                // A click on send-log is consumed here with no action.
                break;

            case "preference_account_delete":
                if (MyApplication.getInstance().currentActivity != null) {
                    BaseActivity act = MyApplication.getInstance().currentActivity;
                    // The click is gated on connectivity as reported by
                    // themeManager.isConnected().
                    boolean isConnected = MyApplication.getInstance().themeManager.isConnected();

                    if (!isConnected) {
                        new SnackbarBuilder(act, 22).show(act.getString(R.string.pleaseInternetConnection));
                    } else {
                        // The presenter and the result handler go into AccountStatusCallback. The
                        // server's answer to "getRemoveAccountStatus", called with no parameters,
                        // is handled there asynchronously, not in this method.
                        hb.Presenter event = new hb.Presenter();
                        final RemoveStatusHandler resultHandler = new RemoveStatusHandler(act, 1);
                        String[] names = DdpClient.SUPPORTED_VERSIONS;
                        ClientHolder.client.call("getRemoveAccountStatus", null, new AccountStatusCallback(event, resultHandler, 1));
                    }
                }
                break;

            case "preferences_app_battery_usage":
                // Throws if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(fragment, "preferenceFragmentCompat");
                if (preference instanceof SwitchPreferenceCompat) {
                    SwitchPreferenceCompat batteryPref = (SwitchPreferenceCompat) fragment.findPreference("preferences_app_battery_usage");

                    // Acts only when the switch is checked. The request dialog is opened
                    // for this app's package.
                    if (batteryPref != null && batteryPref.isChecked()) {
                        Context context = MyApplication.getAppContext();
                        String packageName = AppUtil.getPackageName();

                        Intent batteryIntent = new Intent();
                        batteryIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        batteryIntent.setData(Uri.fromParts("package", packageName, null));
                        // The intent is started from the application context, not an activity, and
                        // Android requires FLAG_ACTIVITY_NEW_TASK for that.
                        batteryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(batteryIntent);

                        // startActivity returns before the user answers the system dialog, so this
                        // check sees the state from before the request.
                        if (!AppUtil.isBatteryOptimized(MyApplication.getAppContext())) {
                            Context appContext = MyApplication.getAppContext();
                            // The settings screen's own file. Writing this key matches one of the two keys
                            // SettingsActivity.onSharedPreferenceChanged recreates for.
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);

                            sharedPreferences.edit().putBoolean("preferences_app_battery_usage", true).apply();

                            // In both branches the switch returns to unchecked. Whether it stays
                            // on screen is decided later by SettingsFragment.refreshSwitchStates.
                            batteryPref.setChecked(false);
                        } else {
                            batteryPref.setChecked(false);
                        }
                    }
                }
                break;

            case "preferences_display_over_other_apps":
                Intrinsics.checkNotNullParameter(fragment, "preferenceFragmentCompat");
                if (preference instanceof SwitchPreferenceCompat) {
                    SwitchPreferenceCompat overlayPref = (SwitchPreferenceCompat) fragment.findPreference("preferences_display_over_other_apps");

                    if (overlayPref != null && overlayPref.isChecked()) {
                        Context context = MyApplication.getAppContext();
                        String packageName = AppUtil.getPackageName();

                        Intent overlayIntent = new Intent();
                        overlayIntent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        overlayIntent.setData(Uri.fromParts("package", packageName, null));
                        overlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // As with the battery branch, the flag is needed because an application
                        // context starts the activity.
                        context.startActivity(overlayIntent);

                        if (Settings.canDrawOverlays(MyApplication.getAppContext())) {
                            Context appContext = MyApplication.getAppContext();
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);

                            // This is the second key that
                            // SettingsActivity.onSharedPreferenceChanged recreates for.
                            sharedPreferences.edit().putBoolean("preferences_display_over_other_apps", true).apply();

                            overlayPref.setChecked(false);
                        } else {
                            overlayPref.setChecked(false);
                        }
                    }
                }
                break;

            default:
                // Reached only for a key that was passed to the constructor but has no case above.
                throw new AssertionError();
        }
    }


}
