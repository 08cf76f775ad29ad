package handlers;

import android.content.DialogInterface;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.bumptech.glide.MiscHelpers;

/**
 * The answers to "turn on logging?": yes (0) keeps the switch on, lets logs be sent and starts
 * the logger; no (1) turns the switch back off.
 */
public final class LogDialogListener implements DialogInterface.OnClickListener {
    public final SwitchPreferenceCompat loggingSwitch;
    public final Preference sendLogPreference;
    public final int answer;

    public LogDialogListener(SwitchPreferenceCompat loggingSwitch, Preference sendLogPreference, int answer) {
        this.loggingSwitch = loggingSwitch;
        this.sendLogPreference = sendLogPreference;
        this.answer = answer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean enable = this.answer == 0;
        this.loggingSwitch.setChecked(enable);
        this.sendLogPreference.setEnabled(enable);
        // Starts or stops the logger from the stored "preference_log_enable" value.
        MiscHelpers.initLoggerFromPreferences();
        dialog.dismiss();
    }
}
