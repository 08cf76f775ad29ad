/*
 * Button handler for the location dialog shown on ClickLocationActivity, with behavior chosen by
 * the mode passed in.
 */
package app.location.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.animation.OvershootInterpolator;

import location.ClickLocationActivity;

// Mode 0 opens the location settings, any other mode closes the screen
public final class ClickLocationDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ClickLocationActivity activity;

    public ClickLocationDialogListener(ClickLocationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch(mode) {
            case 0:
                ClickLocationActivity activity = (ClickLocationActivity) this.activity;
                OvershootInterpolator overshootInterpolator = ClickLocationActivity.overshootInterpolator;

                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.getClass();
                // Started from the activity itself, so unlike the maps intent in
                // ClickLocationButtonListener no new-task flag is needed.
                activity.startActivity(myIntent);

                // The dialog is cancelled once the settings screen is requested, so it does not
                // stay open over the activity.
                dialogInterface.cancel();
                break;

            default:
                activity = (ClickLocationActivity) this.activity;
                overshootInterpolator = ClickLocationActivity.overshootInterpolator;

                activity.getClass();
                dialogInterface.cancel();
                // Cancelling first and then finishing closes the dialog before its activity goes
                // away.
                activity.finish();
                break;

        }

    }

}
