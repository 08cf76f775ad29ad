package updates;

import android.view.View;

import com.chat.android.util.AppUtil;

import location.LocationActivity;

/**
 * Shows the address lookup's state on the location screen: while it waits the spinner shows and
 * sending is off; once an address is found it is shown and the location can be sent.
 */
public final class AddressUpdateTask implements Runnable {
    public final LocationActivity activity;
    public final boolean waiting;
    public final String address;
    public final int mode;

    public AddressUpdateTask(LocationActivity activity, boolean waiting, String address, int mode) {
        this.activity = activity;
        this.waiting = waiting;
        this.address = address;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Runs from the background executor too, so the views are touched on the UI thread.
        AppUtil.runOnUiThread(() -> {
            activity.progressBar.setVisibility(waiting ? View.VISIBLE : View.GONE);
            activity.infoTextView.setText(address);
            activity.sendLayout.setEnabled(!waiting);
        });
    }
}
