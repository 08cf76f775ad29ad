/*
 * Checks which store back-end the app ends up with and what the register screen shows for it,
 * driving the real RegisterActivity under Robolectric and reading the dialog it raises. The first
 * test uses the application's default purchaseManager. The second installs one package, builds a
 * fresh ServiceRegistry, takes the back-end it selected from its services map and puts that into
 * MyApplication before the screen is built. Both read the message through assertMessage.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.playservices.GalleryServicesChecker;
import app.playservices.PlayServicesChecker;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import providers.ServiceRegistry;

/**
 * Job 18: the store back-end (app.store.PurchaseManager) that the install's store picks checks
 * its services before registration. This host has no Google Play services: the register screen
 * says so and arms no number entry.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCheckTest {

    @Test
    public void withoutPlayServicesRegistrationIsNotArmed() {
        // The default back-end must be the Play services checker, or the missing-services message
        // expected below would not apply.
        assertTrue(MyApplication.getInstance().purchaseManager instanceof PlayServicesChecker);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Idling the main looper runs the work the screen posted, so its dialog exists before
        // assertMessage reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertMessage(activity, R.string.this_device_is_missing_google_play_services);

        // A full number is typed, yet the tick stays hidden and countryCode stays 0, showing that
        // number entry was never armed.
        activity.phoneInput.setText("1512 3456789");
        assertEquals(View.GONE, activity.tickIcon.getVisibility());
        assertEquals(0, activity.countryCode);
    }

    @Test
    public void appGalleryServicesPickGalleryServices() {
        MyApplication application = MyApplication.getInstance();
        // Installing this package on the shadow package manager is what makes the registry pick
        // the key asserted next.
        shadowOf(application.getPackageManager()).installPackage(huaweiServices());
        ServiceRegistry registry = new ServiceRegistry(application);
        assertEquals(StoreType.HUAWEI, registry.selectedKey);
        // services is read as a raw HashMap keyed by the selected key; the cast relies on that map
        // type.
        PurchaseManager gallery = (PurchaseManager) ((HashMap) registry.services).get(registry.selectedKey);
        assertTrue(gallery instanceof GalleryServicesChecker);

        // Set before the activity is built, so the screen built next finds this checker rather
        // than the default one.
        MyApplication.getInstance().purchaseManager = gallery;
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertMessage(activity, R.string.you_can_download_app_from_app_gallery);
    }

    /**
     * A minimal PackageInfo is enough for the shadow package manager; applicationInfo must carry
     * the same package name.
     */
    private static PackageInfo huaweiServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.huawei.hwid";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        return info;
    }

    private static void assertMessage(RegisterActivity activity, int messageId) {
        // Takes the most recent dialog shown anywhere, so it must run right after the screen
        // raises its message; if no dialog was shown, dialog is null and the lookup fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the view that holds an alert dialog's body text.
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(messageId), message.getText().toString());
    }
}
