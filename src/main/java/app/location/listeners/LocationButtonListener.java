/*
 * Click handler for LocationActivity buttons, with the action fixed by the mode given at
 * construction.
 */
package app.location.listeners;

import android.view.View;

import location.LocationActivity;

// Mode 0 goes back, any other mode takes a map snapshot and sends the location
public final class LocationButtonListener implements View.OnClickListener {

    public final int mode;
    public final LocationActivity activity;

    public LocationButtonListener(LocationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch(mode) {
            case 0:
                LocationActivity activity = this.activity;
                String currentAddress = LocationActivity.currentAddress;
                activity.onBackPressed();
                break;

            default:
                activity = this.activity;
                // Disabled before the snapshot is requested so repeated taps cannot start more
                // snapshots. LocationCallbacks.onSnapshotReady finishes the activity, so the view
                // is not re-enabled here.
                activity.sendLayout.setEnabled(false);

                activity.googleMap.snapshot(new LocationCallbacks(activity, 1));
                break;
        }

    }

}
