/*
 * Lets the user pick a location on a map and turns the chosen point into address text. On resume
 * it asks LocationHelper for a location when online and otherwise closes. Locations arrive through
 * setInitialLocation, which moves the camera and calls setCurrentLocation; that method debounces
 * reverse geocoding through globalQueue, so updateAddress runs 500 ms after the last change.
 * updateAddress falls back from given text to the geocoder to raw coordinates and passes the
 * result to AddressUpdateTask. loadMap registers the activity in the shared DdpClient's
 * subscriptions, which onPause undoes, checks GPS once and requests the map.
 */
package location;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import app.chat.util.ChatActivityUtils;
import com.chat.android.util.AppUtil;
import com.chat.android.util.TaskQueue;
import com.chat.android.util.view.AnimatingToggle;
import com.chat.android.util.view.DarkOverflowToolbar;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import map.AlertDialogParams;

import app.click.DialogBuilder;
import app.click.DialogParams;

import app.base.BaseActivity;

import updates.AddressUpdateTask;

import listeners.KeyEventHost;
import app.location.listeners.LocationButtonListener;
import app.location.listeners.LocationCallbacks;
import app.location.listeners.LocationDialogListener;
import app.location.listeners.LocationHelper;
import app.location.listeners.TaggedRequestHolder;

import dialogs.DialogUtils;

import app.logging.Assertions;

import logging.AppLog;

import app.network.NetworkUtils;

import app.ui.toast.ToastDuration;

import java.io.IOException;
import java.util.List;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;

import app.connect.TaskPhases;
import geocode.AddressListener;

/**
 * It has 2 responsibilities
 * 1. Load the current location in marker.
 * 2. Check GPS is enabled or disabled.
 */

public class LocationActivity extends BaseActivity implements KeyEventHost, TaskPhases, AddressListener {

    public static final LatLng defaultLocation = new LatLng(51.47790000,-0.00150000);

    public static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    public View markerImageView;
    public TextView infoTextView;
    public SupportMapFragment mapFragment;
    public AnimatingToggle bottomView;
    public ProgressBar progressBar;
    /**
     * Cleared by the first loadMap, so the GPS check and its dialog run at most once per instance.
     */
    public boolean firstLocationPending = true;
    /**
     * Starts at (0, 0) and is replaced by setCurrentLocation, which may also set it to null.
     */
    public LatLng currentLocation = new LatLng(0, 0);
    public AlertDialogParams googleMap;
    public Bitmap locationImage = null;
    public Bitmap locationImageCopy = null;
    public static String lastAddress = "";
    /** The talker whose conversation asked for a location. */
    public static String currentAddress = "";
    /**
     * Stored by setInitialLocation even while googleMap is still null, before that method returns
     * early.
     */
    public LatLng initialLocation;
    public LinearLayout sendLayout;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.location_activity);
        infoTextView = findViewById(R.id.infoTextView);
        markerImageView = findViewById(R.id.marker_image_view);
        bottomView = findViewById(R.id.bottomView);
        progressBar = findViewById(R.id.progressBar);
        sendLayout = findViewById(R.id.sendLayout);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        DarkOverflowToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new LocationButtonListener(this, 0));
        sendLayout.setOnClickListener(new LocationButtonListener(this, 1));
    }

    public final void loadMap() {
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        DdpClient ddpClient = ClientHolder.client;
        // Registers this activity under key "b" in the shared client's subscriptions; onPause
        // removes the same key, so the registration lasts only until the next pause unless loadMap
        // runs again.
        ddpClient.subscriptions.put("b", this);
        if (firstLocationPending) {
            firstLocationPending = false;
            LocationManager locManager = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                DialogBuilder builder = new DialogBuilder(this);
                builder.setTitle(getString(R.string.GPSAlertDialogTitle));
                String message = getString(R.string.GPSAlertDialogMessage);
                DialogParams params = builder.params;
                params.message = message;
                params.cancelable = false;
                builder.setPositiveButton(getString(R.string.ok), new LocationDialogListener(this, 0));
                builder.setNegativeButton(getString(R.string.cancel), new LocationDialogListener(this, 1));
                builder.show();
            }
        }
        // The map request is made whether or not the GPS provider is enabled.
        mapFragment.getMapAsync(new TaggedRequestHolder(this, 1));
    }

    /**
     * Picks the text to show from address, then edittextText, then a reverse geocode of
     * finalLatLng, then the raw coordinates, and hands the first non-empty result to
     * AddressUpdateTask. With all three arguments null, as setCurrentLocation passes for a null
     * location, every step yields nothing and the task gets an empty string.
     */
    public final void updateAddress(String address, String edittextText, LatLng finalLatLng) {
        String afullLocationtext;
        if (address == null || address.isEmpty()) {
            afullLocationtext = edittextText;
        } else {
            afullLocationtext = address;
        }
        // neither given (a camera move) leaves the text to the geocoder
        String  fullLocationtext = afullLocationtext == null ? "" : cleanAddress(afullLocationtext);
        // Geocoding is tried only when the cleaned text is empty, for example when address was
        // just "Unnamed Road", which cleanAddress reduces to an empty string.
        if (fullLocationtext.isEmpty()) {
            android.location.Address geocoderResult = null;
            String locationtext = "";
            if (finalLatLng != null) {
                try {
                    // getFromLocation blocks the calling thread and asks for at most one result in
                    // the current locale; an IOException is logged and leaves geocoderResult null,
                    // so the coordinate fallback below applies.
                    List<Address> addresses = new Geocoder(LocationActivity.this,
                            ChatActivityUtils.getCurrentLocale()).getFromLocation(finalLatLng.latitude, finalLatLng.longitude, 1);
                    geocoderResult = addresses.isEmpty() ? null : addresses.get(0);
                } catch (IOException e) {
                    AppLog.logError("Failed to get address from location", e);
                }
            }
            if(geocoderResult != null) {
                // The first address line is split on commas and its leading part dropped when
                // there are more parts: "A, B, C, D" gives "B, C", "A, B" gives "B", and "A" stays
                // "A".
                String[] addressLines = geocoderResult.getAddressLine(0).split(",");
                if (addressLines.length >= 3) {
                    locationtext = addressLines[1].trim() + ", " + addressLines[2].trim();
                } else if (addressLines.length == 2) {
                    locationtext = addressLines[1].trim();
                } else {
                    locationtext = addressLines[0].trim();
                }
            }
            String cleanedText = cleanAddress(locationtext);
            // The geocoded text replaces the empty value only if it is still non-empty after
            // cleaning.
            if (!cleanedText.isEmpty()) {
                fullLocationtext = cleanedText;
            }
        }
        // Last resort is the coordinates joined by a comma, e.g. 51.5 and -0.1 give "51.5,-0.1";
        // with no coordinates the text stays empty.
        if (fullLocationtext.isEmpty() && finalLatLng != null) {
            fullLocationtext = finalLatLng.latitude + "," + finalLatLng.longitude;
        }

        AppUtil.execute(new AddressUpdateTask(this, false, fullLocationtext,4));
    }

    /**
     * Removes "Unknown Address", "Unknown Road" and "Unnamed Road" wherever they appear, then
     * drops one leading comma; text with none of them comes back unchanged. For example "Unnamed
     * Road, Springfield" becomes ", Springfield" and then " Springfield", keeping the space. The
     * patterns hold no regex metacharacters, so replaceAll acts as a literal replace. The argument
     * must be non-null; updateAddress only passes non-null text.
     */
    public static String cleanAddress(String address) {
        if (address.contains("Unknown Address")|| address.contains("Unnamed Road")|| address.contains("Unknown Road")) {
            address = address.replaceAll("Unknown Address", "");
            address = address.replaceAll("Unknown Road", "");
            address = address.replaceAll("Unnamed Road", "");
            if (!address.isEmpty()) {
                // Drop a leading comma left over after the removal
                String part1 = address.substring(0,  1);
                if (part1.equals(",")) {
                    part1 = "";
                }
                String part2 = address.substring(1);
                address = part1 + part2;
            }
        }
        return address;
    }

    /**
     * Starts a LocationFinder only when the network is connected, otherwise closes the screen; the
     * finder begins its lookup through this activity's lifecycle, so no further call is needed.
     */
    public final void startLocationFinder() {
        AppLog.log();
        if (NetworkUtils.isConnected(this)) {
            new LocationFinder(this, this, new LocationCallbacks(this, 3), new LocationCallbacks(this, 4));
        } else {
            finish();
        }
    }

    /**
     * Debounces address lookups: each call cancels the lookup still pending for this activity in
     * LocationHelper.delayedTasks and, for a non-null location, posts a new one 500 ms later on
     * globalQueue's handler. Calls less than 500 ms apart therefore end in a single geocode for
     * the last location.
     */
    public final void setCurrentLocation(LatLng location) {
        AppLog.log(" setCurrentLocation currentLocation: " +
                currentLocation + " location: " + location);
        currentLocation = location;
        // Cancel a still pending delayed address update
        Runnable pendingTask = (Runnable) LocationHelper.delayedTasks.get(this);
        if (pendingTask != null) {
            TaskQueue queue = ChatActivityUtils.globalQueue;
            try {
                // Waits on queue.ready before touching queue.handler; an exception here is dropped
                // and the map entry is still removed below.
                queue.ready.await();
                queue.handler.removeCallbacks(pendingTask);
            } catch (Exception e) {
            }
            LocationHelper.delayedTasks.remove(this);
        }
        if (location == null) {
            // A null location skips the delay and updates at once with no inputs, which yields an
            // empty address.
            updateAddress(null, null, null);
        } else {
            TaskQueue queue = ChatActivityUtils.globalQueue;
            Runnable task = () -> updateAddress(null, null, location);
            try {
                queue.ready.await();
            } catch (Exception e) {
            }
            queue.handler.postDelayed(task, 500L);
            // The task is stored so the next call can remove it from the handler before it runs.
            LocationHelper.delayedTasks.put(this, task);
        }
    }

    /**
     * When connected, starts a LocationFinder with callbacks 5 and 6 instead of the 3 and 4 used
     * by startLocationFinder, then clicks a view inside the map; offline, it closes the screen.
     */
    public final void clickMyLocationButton() {
        AppLog.log();
        if (NetworkUtils.isConnected(this)) {
            new LocationFinder(this, this, new LocationCallbacks(this, 5), new LocationCallbacks(this, 6));
            View mapChid;
            // Click the map's internal view with id 2 that sits next to the view with id 1
            if (!(mapFragment.getView() == null || mapFragment.getView().findViewById(Integer.parseInt("1")) == null
                    || mapFragment.getView().findViewById(Integer.parseInt("1")).getParent() == null
                    || ((View) mapFragment.getView().findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2")) == null)) {
                // Each null check above guards one link of the lookup chain, so if the map's view
                // tree lacks either id, nothing is clicked.
                mapChid = ((View) mapFragment.getView().findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
                mapChid.performClick();
            }

            // Returning here keeps the connected path from reaching finish.
            return;
        }
        finish();
    }

    /**
     * Does nothing more while googleMap is null. Otherwise a successful request moves the camera
     * there and starts the debounced address lookup, and a failed one sends AddressUpdateTask an
     * empty text with its flag set to true.
     */
    public final void setInitialLocation(LatLng latlng, boolean isLocationRequestFailed) {
        initialLocation = latlng;
        if (googleMap == null) {
            return;
        }
        AppLog.log(" setInitialLocation googleMap " + googleMap + " latlng:" +  latlng + "initialLocation:" + initialLocation + isLocationRequestFailed);
        if (!isLocationRequestFailed) {
            googleMap.moveCamera(initialLocation);
            setCurrentLocation(initialLocation);
        } else {
            AppUtil.execute(new AddressUpdateTask(this, true, "",4));
        }
    }

    @Override
    public final void onCancel() {
        // The no-connection toast is skipped when the activity is already finishing; either way
        // the screen closes.
        if (!isFinishing()) {
            DialogUtils.showToast(MyApplication.getAppContext(),
                    ToastDuration.Short, getString(R.string.internetConnectionNotFound));
        }
        finish();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onStart2() {
        // Same handling as onCancel: toast unless already finishing, then finish.
        if (!isFinishing()) {
            DialogUtils.showToast(MyApplication.getAppContext(),
                    ToastDuration.Short, getString(R.string.internetConnectionNotFound));
        }
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

        // Same permission and null checks as ClickLocationActivity's updateMyLocationEnabled, done
        // inline here to switch the layer off.
        if (ContextCompat.checkSelfPermission(LocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(LocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(false);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        DdpClient ddpClient = ClientHolder.client;
        // Undoes the "b" registration made in loadMap; a null subscriptions map is tolerated here.
        if (ddpClient.subscriptions != null) {
            ddpClient.subscriptions.remove("b");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLog.log();
        // Each resume requests a location only when connected, so coming back to the screen
        // offline closes it.
        if (NetworkUtils.isConnected(this)) {
            LocationHelper.getInstance(this).requestLocation(new LocationCallbacks(this, 0));
        } else {
            finish();
        }
    }

}
