/*
 * Walks the permission screen's whole flow in one test. Continue asks for permissions; the granted
 * result leads to a battery-optimization dialog and then an overlay dialog, each of whose OK
 * buttons starts a settings intent; and resuming the screen after the overlay setting starts
 * registration and finishes the screen. The main looper is idled after each step, and each started
 * intent is taken off the queue in turn so every check reads the intent of its own step.
 */
package com.chat.android.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.chat.android.R;
import com.chat.android.membership.permissionview.PermissionViewActivity;
import com.chat.android.membership.registration.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2: the permission screen lists the permissions, asks for them, explains battery
 * optimization and drawing over other apps, and moves on to registration.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void continueAsksPermissionsThenRegisters() {
        ActivityController<PermissionViewActivity> controller = Robolectric.buildActivity(PermissionViewActivity.class).setup();
        PermissionViewActivity activity = controller.get();
        // Four permission rows are listed.
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());

        activity.continueButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the contacts permissions are asked for", request);
        // Whatever continue started is taken off the queue unchecked, so later reads see only the
        // intents started from the dialogs.
        shadowOf(activity).getNextStartedActivity();
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();

        // battery optimization is on: its rationale; OK asks the system to exempt the app
        Dialog battery = ShadowDialog.getLatestDialog();
        ((AlertDialog) battery).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // no overlay permission: its dialog opens the setting, and back from it registration opens
        Dialog overlay = ShadowDialog.getLatestDialog();
        // The overlay dialog must be a new one, not the battery dialog still counted as latest.
        assertTrue(overlay != battery);
        ((AlertDialog) overlay).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(activity).getNextStartedActivity().getAction());
        // Pausing and resuming stands in for the return from the settings screen; the resume is
        // what starts registration.
        controller.pause().resume();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
