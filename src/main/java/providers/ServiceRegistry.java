package providers;

import android.content.Context;

import app.playservices.GalleryServicesChecker;
import app.playservices.PlayServicesChecker;
import app.store.PurchaseManager;
import app.store.StoreType;

import java.util.HashMap;

/**
 * The store services the app can run against, by store, and the one picked for this install: the
 * AppGallery services when the app was installed from AppGallery, else Google Play's.
 */
public final class ServiceRegistry {
    public static final String APP_GALLERY_INSTALLER = "com.huawei.appmarket";

    public final Object services = new HashMap<StoreType, PurchaseManager>();
    public Object selectedKey;

    public ServiceRegistry(Context context) {
        HashMap<StoreType, PurchaseManager> map = (HashMap<StoreType, PurchaseManager>) services;
        map.put(StoreType.GOOGLE, new PlayServicesChecker());
        map.put(StoreType.HUAWEI, new GalleryServicesChecker());
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            // not installed through a package manager that knows the app
        }
        selectedKey = APP_GALLERY_INSTALLER.equals(installer) ? StoreType.HUAWEI : StoreType.GOOGLE;
    }
}
