/*
 * Onboarding screen that lists four permissions (contacts, notifications, battery optimization,
 * drawing over other apps) with "not now" and "continue" buttons. The permission launcher's result
 * reaches onPermissionsHandled, which moves to the battery rationale dialog and then to the
 * overlay check. Once both are settled, goToRegister opens registration. The savePermissionLogin
 * preference is reset to false when the list is built, and onResume forwards to registration
 * whenever it reads true. The window is marked secure, so its content is kept out of screenshots
 * and non-secure displays.
 */
package com.chat.android.membership.permissionview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.util.AppUtil;

import app.click.AlertDialogHandle;
import androidx.appcompat.app.AppCompatActivity;
import app.click.DialogBuilder;

import app.base.AppConfig;
import app.base.PreferenceHolder;

import collections.ArrayCollection;

import display.FieldValueStep;

import java.util.ArrayList;

import logging.AppLog;

import app.dispatch.MultiTaskCallback;

import app.chat.media2.MultiTypeHolder;

import mediasupport.MediaSupportChecker;

import app.chat.ui.MultiTypeAdapter;

import checks.Preconditions;

import tasks.BackgroundTasks;

import app.permission.PermissionItem;

import app.permission.ui.PermissionActivityHolder;
import app.permission.ui.PermissionClickListener;

import androidx.core.content.ContextCompat;

import cache.ViewCache;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import rationale.RationaleButtonListener;
import rationale.RationaleCheckListener;

public final class PermissionViewActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Holds the uiMode that onResume compares against the current configuration. attach is called
     * in onCreate.
     */
    public final FieldValueStep permissionLauncherHelper = new FieldValueStep();
    public final ArrayList<PermissionItem> permissionItems = new ArrayList();
    public TextView continueButton, notNowButton;
    public RecyclerView recyclerView;

    /**
     * CLEAR_TOP together with NEW_TASK, followed by finish(), means registration does not open on
     * top of this screen's back stack.
     */
    public final void goToRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.permission_view_activity);
        AppLog.init();
        // The helper is attached before onResume reads its uiMode.
        this.permissionLauncherHelper.attach(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        this.permissionItems.clear();
        layoutDirectionController();


    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED as the activity result API requires.
     */
    public final ActivityResultLauncher permissionRequestLauncher = this.registerForActivityResult(new RequestMultiplePermissions(), new MultiTaskCallback(this, 20));

    /**
     * Looks up the list and button views, fills the adapter with the four permission rows, wires
     * the buttons, and resets the savePermissionLogin flag.
     */
    private void layoutDirectionController() {
        LinearLayout permissionview = findViewById(R.id.permissionview);
        this.recyclerView = findViewById(R.id.recyclerview);
        this.notNowButton = (TextView) findViewById(R.id.notnowbtn);
        this.continueButton = (TextView) findViewById(R.id.continuebtn);
        ArrayCollection itemCollection;
        ArrayList<PermissionItem> permissionItem;

        itemCollection = new ArrayCollection(new PermissionItem[]{new PermissionItem(R.drawable.baseline_contacts_24, getString(R.string.contact), getString(R.string.contact_description)), new PermissionItem(R.drawable.baseline_notifications_appcolor_24, getString(R.string.notification), getString(R.string.notification_description)), new PermissionItem(R.drawable.baseline_battery_saver_24, getString(R.string.battery_optimization), getString(R.string.battery_description)), new PermissionItem(R.drawable.baseline_picture_in_picture_24, getString(R.string.showTopBar), getString(R.string.bar_top_description))}, true);
        permissionItem = new ArrayList<>(itemCollection);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(new MultiTypeAdapter(permissionItem, 1));
        // Either button may be missing from the layout, so each listener is attached only when its
        // view was found. Code 0 goes to "not now" and 1 to "continue".
        if (this.notNowButton != null) {
            this.notNowButton.setOnClickListener(new PermissionClickListener(this, 0));
        }
        if (this.continueButton != null) {
            this.continueButton.setOnClickListener(new PermissionClickListener(this, 1));
        }

        // Resetting the flag on each creation means onResume forwards to registration only after
        // something sets it true during this screen's life.
        new AppConfig();
        getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("savePermissionLogin", false).apply();

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Both values go through the night-mode comparison described below before the login flag
        // is checked.
        final int restartResult = this.permissionLauncherHelper.uiMode;
        final int uiModeValue = this.getResources().getConfiguration().uiMode;
        // 0x30 is the night-mode mask of Configuration.uiMode. A change from the helper's stored
        // value empties ViewCache so views inflated in the old theme are not reused.
        final int orientationFlags = uiModeValue & 0x30;
        if (restartResult != orientationFlags) {
            final ViewCache orientationManager = ViewCache.instance;
            orientationManager.getClass();
            System.currentTimeMillis();
            orientationManager.views.clear();
        }
        Context c = MyApplication.getAppContext();
        new AppConfig();
        // Read through the application context, so it is the same file that
        // layoutDirectionController writes.
        boolean savePermissionLogin = c.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("savePermissionLogin", false);
        if (savePermissionLogin) {
            goToRegister();
        }
    }


    /** The permission prompt has answered, granted or not: the battery and overlay steps follow. */
    public final void onPermissionsHandled() {
        requestBatteryAndOverlayPermissions();
    }

    /**
     * Worked paths: with battery optimization off and overlay permission granted, registration
     * opens directly. With optimization on and "show_bt_intent" unset, the method handles the
     * battery dialog and returns without reaching the overlay step. Otherwise a missing overlay
     * permission posts a deferred action instead of going to registration.
     */
    public final void requestBatteryAndOverlayPermissions() {
        if (AppUtil.isBatteryOptimizationActive(MyApplication.getAppContext())) {
            final String battery = "show_bt_intent";
            if (!PreferenceHolder.getBoolean(MyApplication.getAppContext(), battery, false)) {
                // The holder's first slot is read as the host activity, second receives the shown
                // dialog, and third holds a PermissionActivityHolder for this screen.
                MultiTypeHolder showBatteryManager = new MultiTypeHolder((Activity) this);
                showBatteryManager.third = new PermissionActivityHolder(this);
                try {
                    final String forceShowBatteryOpt = "force_show_battery_opt";
                    // Re-checks the battery conditions. If "force_show_battery_opt" is set, no
                    // dialog appears, but the return below still skips the overlay step.
                    if (!PreferenceHolder.getBoolean(MyApplication.getAppContext(), forceShowBatteryOpt, false) && AppUtil.isBatteryOptimizationActive(MyApplication.getAppContext()) && !PreferenceHolder.getBoolean(MyApplication.getAppContext(), battery, false)) {
                        final Activity activity = (Activity) showBatteryManager.first;
                        if (activity != null) {
                            final Activity activity2 = (Activity) showBatteryManager.first;
                            Preconditions.checkNotNull(activity2);
                            // Builds the rationale content from a checkbox layout, the doze
                            // reminder text and a battery icon.
                            final View customView = BackgroundTasks.createRationaleView(activity2, R.layout.checkbox_rationale_dialog, activity2.getString(R.string.dozeReminder_info), new int[]{R.drawable.baseline_battery_charging_full_24});
                            final Activity activity3 = (Activity) showBatteryManager.first;
                            Preconditions.checkNotNull(activity3);
                            final DialogBuilder dialogBuilder = new DialogBuilder(activity3).setView(customView);
                            CheckBox inv = customView.findViewById(R.id.inviteView);
                            inv.setTextColor(ContextCompat.getColor((Activity) showBatteryManager.first, R.color.chatin_text_primary));
                            inv.setOnCheckedChangeListener(new RationaleCheckListener());
                            // The dialog can be cancelled. OK and cancel share the holder, with
                            // codes 0 and 1, so both can reach the dialog stored in second.
                            dialogBuilder.setCancelable(true).setPositiveButton(R.string.ok, new RationaleButtonListener(showBatteryManager, 0)).setNegativeButton(R.string.cancel, new RationaleButtonListener(showBatteryManager, 1));
                            if (((Activity) showBatteryManager.first) != null) {
                                // The shown dialog is kept in second, so the catch block can
                                // dismiss it if a later step throws.
                                showBatteryManager.second = dialogBuilder.show();
                                if (((AlertDialogHandle) showBatteryManager.second).getWindow() != null) {
                                    final Dialog w = ((AlertDialogHandle) showBatteryManager.second);
                                    Preconditions.checkNotNull(w);
                                    final Window window = w.getWindow();
                                    Preconditions.checkNotNull(window);
                                    // Width is 75% of the screen width (a 1080 px screen gives 810
                                    // px). The height -2 is WRAP_CONTENT.
                                    window.setLayout((int) ((double) MediaSupportChecker.getScreenWidth((Activity) showBatteryManager.first) * 0.75), -2);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.logError(e, " showBatteryOptimizationIntent error ");
                    if ((AlertDialogHandle) showBatteryManager.second != null) {
                        final Dialog w2 = ((AlertDialogHandle) showBatteryManager.second);
                        w2.dismiss();
                    }
                }
                return;
            }
        }
        // Registration follows at once only when drawing over other apps is already allowed.
        if (!Settings.canDrawOverlays((Context) this)) {
            AppUtil.post(new androidx.activity.TargetActionRunnable(this, 27));
        } else {
            goToRegister();
        }
    }
}
