/*
 * Shows a location someone shared. initViews copies the coordinates, address, sender name,
 * attachment id and a big-image flag from the launching intent, puts the name and address on
 * screen, and hooks the send view and toolbar navigation to ClickLocationButtonListener. loadMap
 * checks the GPS provider once per instance, showing a non-cancelable dialog whose buttons go to
 * ClickLocationDialogListener, then requests the map asynchronously. onResume asks LocationHelper
 * for a location on every resume. The map's my-location layer is switched on after loading and off
 * in onDestroy, each time only when a location permission is granted and googleMap is set.
 */
package location;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.gms.maps.SupportMapFragment;

import map.AlertDialogParams;

import app.click.DialogBuilder;
import app.click.DialogParams;

import app.base.BaseActivity;

import app.location.listeners.ClickLocationButtonListener;
import app.location.listeners.ClickLocationCallbacks;
import app.location.listeners.ClickLocationDialogListener;
import app.location.listeners.LocationHelper;
import app.location.listeners.TaggedRequestHolder;

public class ClickLocationActivity extends BaseActivity {

    public static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    public View markerImageView;
    public String locationAddress;
    /**
     * Starts true and is cleared by the first loadMap, so the GPS check and its dialog happen at
     * most once per activity instance, however often loadMap runs.
     */
    public boolean gpsAlertShown = true;
    /**
     * Both stay 0 when the intent has no extras or lacks these keys, because 0 is the default
     * passed to getDoubleExtra.
     */
    public double latitude = 0, longitude = 0;
    public boolean hasBigLocationImage = false;
    public String talkerName, attachmentId;
    public AlertDialogParams googleMap;
    public SupportMapFragment mapFragment;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.clicked_location_view);
        // Extras are read only when present; otherwise the string fields stay null and are set on
        // the text views as they are.
        if (getIntent() != null && getIntent().getExtras() != null) {
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            locationAddress = getIntent().getStringExtra("locationAddress");
            talkerName = getIntent().getStringExtra("talkerName");
            attachmentId = getIntent().getStringExtra("attachmentId");
            hasBigLocationImage = getIntent().getBooleanExtra("hasBigLocationImage", false);
        }

        TextView senderView = findViewById(R.id.senderNameTextView);
        markerImageView = findViewById(R.id.marker_image_view);
        TextView addressTextView = findViewById(R.id.locationTextView);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        TextView sendButton = findViewById(R.id.selectLocationAppView);
        sendButton.setOnClickListener(new ClickLocationButtonListener(this, 0));
        senderView.setText(talkerName);
        addressTextView.setText(locationAddress);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.location_icon));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickLocationButtonListener(this, 1));

    }

    /**
     * Either fine or coarse permission is enough; without both, or while googleMap is still null,
     * the call does nothing.
     */
    public final void updateMyLocationEnabled(boolean isEnabled) {
        if (ContextCompat.checkSelfPermission(ClickLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ClickLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(isEnabled);
            }
        }
    }

    public final void loadMap() {
        if (gpsAlertShown) {
            gpsAlertShown = false;
            LocationManager locManager = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                DialogBuilder builder = new DialogBuilder(this);
                builder.setTitle(getString(R.string.GPSAlertDialogTitle));
                String message = getString(R.string.GPSAlertDialogMessage);
                DialogParams params = builder.params;
                params.message = message;
                params.cancelable = false;
                builder.setPositiveButton(getString(R.string.ok), new ClickLocationDialogListener(this, 0));
                builder.setNegativeButton(getString(R.string.cancel), new ClickLocationDialogListener(this, 1));
                builder.show();
            }
        }
        // The map request is made in both cases, GPS on or off, and TaggedRequestHolder receives
        // the result.
        mapFragment.getMapAsync(new TaggedRequestHolder(this, 0));
        // This only has an effect if googleMap is already non-null at this point; a map delivered
        // later by the async request is not touched by this call.
        updateMyLocationEnabled(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled: RESULT_OK runs loadMap again, which skips the GPS
        // check if loadMap already ran, and RESULT_CANCELED closes the screen; every other code is
        // ignored.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        loadMap();
                        return;
                    case Activity.RESULT_CANCELED:
                        finish();
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and turns the my-location layer off under the same permission
        // and null checks used when it was enabled.
        updateMyLocationEnabled(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new request with fresh ClickLocationCallbacks is issued on every resume, not just the
        // first.
        LocationHelper.getInstance(this).requestLocation(new ClickLocationCallbacks(this));
    }
}
