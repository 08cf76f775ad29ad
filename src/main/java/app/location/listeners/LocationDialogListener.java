/*
 * Button handler for the location dialog shown on LocationActivity; it behaves like
 * ClickLocationDialogListener does for the other location screen.
 */
package app.location.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import location.LocationActivity;

// Mode 0 opens the location settings, any other mode closes the screen
public final class LocationDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final LocationActivity activity;

    public LocationDialogListener(LocationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch(mode) {
            case 0:
                LocationActivity activity = this.activity;
                String currentAddress = LocationActivity.currentAddress;
                activity.getClass();

                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Launched from the activity, so the intent needs no new-task flag.
                activity.startActivity(myIntent);

                // The dialog is cancelled once the settings screen is requested rather than left
                // open.
                dialogInterface.cancel();
                break;

            default:
                activity = this.activity;
                currentAddress = LocationActivity.currentAddress;
                activity.getClass();

                dialogInterface.cancel();
                // The dialog is cancelled before finish, so it is closed before its activity ends.
                activity.finish();
                break;
        }

    }

}
