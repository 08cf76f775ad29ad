/*
 * Drives one runtime permission request from setup to outcome. Fluent setters fill the public
 * fields, and the alias setters, show and start pass on to setPermissions, setRationale or
 * request. request() runs the granted actions at once when every permission is held; otherwise it
 * may show an explanation dialog before ask() stores the builder in PENDING under a new request
 * code and asks through the fragment or the activity. The system's answer reaches onResult, which
 * runs the granted actions or denied(), and denied() can offer the app's settings screen when a
 * denial looks permanent.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.chat.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request for runtime permissions. When some are missing it first explains why (message or
 * title, with icons) if a flag asks for it, then asks the system. All granted runs onGranted,
 * onAllowed and callback; a denial runs onDenied and, when a permission can no longer be asked
 * for, shows the settings prompt (the app name as title, its text and icon) if one was set.
 */
public final class PermissionDialogBuilder {

    /** Requests waiting for their answer, by request code. */
    static final Map<Integer, PermissionDialogBuilder> PENDING = new HashMap<>();
    /**
     * Each ask() takes the next code from here, under the PENDING lock, so a code maps back to
     * exactly one builder.
     */
    private static int nextRequestCode = 0x5100;

    public final Activity activity;
    public String[] permissionList = new String[0];
    public int[] icons;
    public String message;
    public String title;
    public boolean rationaleEnabled;
    public boolean showRationale;
    public boolean enabled;
    public boolean explainFirst;
    public boolean required;
    public boolean settingsEnabled;
    public Runnable onGranted;
    public Runnable onAllowed;
    public Runnable callback;
    public Runnable onDenied;
    public String settingsTitle;
    public String settingsMessage;
    public int[] settingsIcons;
    public Runnable onSettings;
    public Runnable onSettingsCancel;

    /** Set when a fragment asks: the system's answer then comes to its onRequestPermissionsResult. */
    public androidx.fragment.app.Fragment fragment;

    /**
     * requireActivity throws when the fragment is not attached, so this constructor needs an
     * attached fragment.
     */
    public PermissionDialogBuilder(permission.PermissionCallback host) {
        this(host.fragment.requireActivity());
        this.fragment = host.fragment;
    }

    public PermissionDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public final PermissionDialogBuilder setPermissions(String... permissions) {
        // A null argument becomes an empty array, so request and addPermissions never see a null
        // list.
        this.permissionList = permissions == null ? new String[0] : permissions;
        return this;
    }

    public final PermissionDialogBuilder permissions(String... permissions) {
        return setPermissions(permissions);
    }

    public final PermissionDialogBuilder addPermissions(String... permissions) {
        // Appends to the current list without removing duplicates; calling setPermissions
        // afterwards replaces everything.
        List<String> all = new ArrayList<>(Arrays.asList(this.permissionList));
        all.addAll(Arrays.asList(permissions));
        this.permissionList = all.toArray(new String[0]);
        return this;
    }

    /** The settings prompt: title, text and icons. */
    public final PermissionDialogBuilder setRationale(String title, String message, int... icons) {
        this.settingsTitle = title;
        this.settingsMessage = message;
        this.settingsIcons = icons;
        return this;
    }

    /** The settings prompt with actions run when it opens the settings or is cancelled. */
    public final PermissionDialogBuilder setRationale(String title, String message, Runnable onSettings, Runnable onCancel, String permissionNames) {
        // This goes through the varargs overload with no icons, so settingsIcons becomes empty and
        // the settings prompt shows no icon; for example, message "Needed" and names "Camera" give
        // "Needed\nCamera".
        setRationale(title, permissionNames == null ? message : message + "\n" + permissionNames);
        this.onSettings = onSettings;
        this.onSettingsCancel = onCancel;
        return this;
    }

    public final PermissionDialogBuilder setSettingsAction(String title, String message, Runnable onSettings, Runnable onCancel, int icon) {
        setRationale(title, message, icon);
        this.onSettings = onSettings;
        this.onSettingsCancel = onCancel;
        return this;
    }

    public final PermissionDialogBuilder setSettingsPrompt(String title, String message, int... icons) {
        return setRationale(title, message, icons);
    }

    public final PermissionDialogBuilder deniedMessage(String title, String message, int... icons) {
        return setRationale(title, message, icons);
    }

    public final PermissionDialogBuilder setPrompt(String title, String message, int... icons) {
        return setRationale(title, message, icons);
    }

    public final PermissionDialogBuilder showRationale(Activity host, String message, Runnable onSettings, Runnable onCancel, int icon) {
        // The prompt is titled with the host activity's title; a null host leaves the title null.
        return setSettingsAction(host == null ? null : String.valueOf(host.getTitle()), message, onSettings, onCancel, icon);
    }

    public final PermissionDialogBuilder setActions(String title, String message, Runnable onSettings, Runnable onCancel, String permissionNames) {
        return setRationale(title, message, onSettings, onCancel, permissionNames);
    }

    public final void show() {
        request();
    }

    public final void start() {
        request();
    }

    /** Runs the granted actions at once when nothing is missing, else explains and asks. */
    public final void request() {
        if (PermissionChecker.hasPermissions(this.activity, this.permissionList)) {
            granted();
            return;
        }
        // The message is preferred as the explanation text, and the title is used only when there
        // is no message.
        String text = this.message != null ? this.message : this.title;
        // Any one of these six flags turns the explanation on, but with no text the request goes
        // straight to the system.
        boolean explain = this.rationaleEnabled || this.showRationale || this.enabled || this.explainFirst
                || this.required || this.settingsEnabled;
        if (explain && text != null) {
            // The dialog cannot be dismissed, so the user must pick a button; Cancel calls
            // denied(false), which skips the settings prompt and runs only onDenied.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity).setMessage(text)
                    .setPositiveButton(R.string.ok, (d, which) -> ask())
                    .setNegativeButton(R.string.cancel, (d, which) -> denied(false))
                    .setCancelable(false);
            // Only the first icon is used.
            if (this.icons != null && this.icons.length > 0) {
                dialog.setIcon(this.icons[0]);
            }
            dialog.show();
        } else {
            ask();
        }
    }

    private void ask() {
        int requestCode;
        // The code is taken and the builder registered together under the lock, so two concurrent
        // requests cannot get the same code.
        synchronized (PENDING) {
            requestCode = nextRequestCode++;
            PENDING.put(requestCode, this);
        }
        // Asking through the fragment sends the answer to the fragment's
        // onRequestPermissionsResult instead of the activity's.
        if (this.fragment != null) {
            this.fragment.requestPermissions(this.permissionList, requestCode);
        } else {
            ActivityCompat.requestPermissions(this.activity, this.permissionList, requestCode);
        }
    }

    /** The system's answer for this request. */
    final void onResult(String[] permissions, int[] grantResults) {
        // An empty result with a non-empty request counts as not granted, with permanent left
        // false, so denied(false) runs; a request for no permissions counts as granted.
        boolean all = grantResults.length > 0 || permissions.length == 0;
        boolean permanent = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                all = false;
                // A denied permission for which the system no longer wants a rationale is treated
                // as permanently denied.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permissions[i])) {
                    permanent = true;
                }
            }
        }
        if (all) {
            granted();
        } else {
            denied(permanent);
        }
    }

    /**
     * The three granted actions run in this order, and each one that is null is skipped.
     */
    private void granted() {
        if (this.onGranted != null) {
            this.onGranted.run();
        }
        if (this.onAllowed != null) {
            this.onAllowed.run();
        }
        if (this.callback != null) {
            this.callback.run();
        }
    }

    private void denied(boolean permanent) {
        // The settings prompt appears only for a permanent denial with a settings message set;
        // onDenied still runs right after the prompt is shown, without waiting for a button.
        if (permanent && this.settingsMessage != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity).setTitle(this.settingsTitle)
                    .setMessage(this.settingsMessage)
                    .setPositiveButton(R.string.settings, (d, which) -> {
                        // Opens this app's details page in the system settings, where the user can
                        // grant the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", this.activity.getPackageName(), null));
                        this.activity.startActivity(intent);
                        if (this.onSettings != null) {
                            this.onSettings.run();
                        }
                    })
                    .setNegativeButton(R.string.cancel, (d, which) -> {
                        if (this.onSettingsCancel != null) {
                            this.onSettingsCancel.run();
                        }
                    });
            if (this.settingsIcons != null && this.settingsIcons.length > 0) {
                dialog.setIcon(this.settingsIcons[0]);
            }
            dialog.show();
        }
        if (this.onDenied != null) {
            this.onDenied.run();
        }
    }
}
