/*
 * Click handler for ClickLocationActivity buttons, with the action fixed by the mode given at
 * construction.
 */
package app.location.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.chat.android.MyApplication;

import location.ClickLocationActivity;

// Mode 0 opens directions to the shown location in maps, any other mode goes back
public final class ClickLocationButtonListener implements View.OnClickListener {

    public final int mode;
    public final ClickLocationActivity activity;

    public ClickLocationButtonListener(ClickLocationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch(mode) {
            case 0:
                ClickLocationActivity activity = (ClickLocationActivity) this.activity;
                OvershootInterpolator overshootInterpolator = ClickLocationActivity.overshootInterpolator;
                // Latitude comes before longitude in the daddr value, joined by a comma: 1.5 and
                // 2.25 give daddr=1.5,2.25.
                String location = "http://maps.google.com/maps?daddr=" + activity.latitude + "," + activity.longitude;

                Intent launchMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
                // The intent is started from the application context rather than an activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK in that case or startActivity throws.
                launchMapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(launchMapIntent);
                break;

            default:
                activity = (ClickLocationActivity) this.activity;
                overshootInterpolator = ClickLocationActivity.overshootInterpolator;
                // Back navigation is handed to the activity, so any override of onBackPressed
                // there applies.
                activity.onBackPressed();
                break;
        }

    }

}
