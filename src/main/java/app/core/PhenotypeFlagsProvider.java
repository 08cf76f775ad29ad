/*
 * Gathers several unrelated services around one Context: a flag-override reader for debug builds,
 * an ExoPlayer DataSource factory, package lookups, an instant-app check on the calling process,
 * and the gate in front of starting a one-to-one call. Most instance methods read the context
 * field that a constructor sets. The override reader keeps its outcome in a static slot guarded by
 * a lock on StaticResultSlots.class, so concurrent callers never read the file side by side. The
 * two Glide helpers are static and throw on every path.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.StrictMode;

import app.base.BaseActivity;
import app.call6.MediaHelper;
import app.calling.StartCallAction;
import app.chat.crypto.ChatType;
import app.chat.media2.MultiHolder;
import app.click.SnackbarBuilder;
import androidx.collection.ArrayMap;
import dialogs.DialogUtils;
import app.listeners.ActionRunnable;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;
import app.platform.SdkVersions;
import app.player.pool.ContentDataSource;
import app.player.pool.RoutingDataSource;
import app.support.CompatUtils;
import app.ui.toast.ToastDuration;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.service.CallService;
import com.chat.android.util.AppUtil;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.gms.internal.measurement.FlagOverrides;
import com.google.android.gms.internal.measurement.StaticResultSlots;
import com.google.android.gms.internal.measurement.FlagOverridesLock;
import com.google.android.gms.internal.measurement.AbsentValue;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.google.android.gms.internal.measurement.OptionalValue;
import com.google.android.gms.internal.measurement.PresentValue;
import com.google.android.gms.internal.measurement.FlagOverridesSupplier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class PhenotypeFlagsProvider implements FlagOverridesSupplier, DataSource.Factory {
    /**
     * Set by either constructor. createDataSource passes its application context to the default
     * source but the plain context to the content source.
     */
    public Context context;

    public PhenotypeFlagsProvider(Context context) {
        this.context = context;
    }

    /**
     * With 4 the context is left null; every other value takes the application context from
     * MyApplication.
     */
    public PhenotypeFlagsProvider(int i) {
        if (i != 4) {
            this.context = MyApplication.getAppContext();
            return;
        }
    }

    // Always fails: either the class is missing, cannot be instantiated, or is not a GlideModule.
    public static void parseGlideModule(String className) {
        Class<?> moduleClass;
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as IllegalArgumentException, while the other two outcomes
            // below are RuntimeExceptions.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module;
        try {
            // Needs an accessible no-argument constructor. A missing constructor, an abstract
            // class, denied access or an exception thrown inside the constructor all go to
            // throwInstantiationError.
            module = moduleClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throwInstantiationError(moduleClass, e);
            throw null;
        }
        // Reached only when construction succeeds; the new object's toString is embedded in the
        // message.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }

    public static void throwInstantiationError(Class<?> moduleClass, ReflectiveOperationException e) {
        // Always throws, keeping the reflective exception as the cause, so callers never get
        // control back from it.
        throw new RuntimeException(SharedStaticHelpers.j("Unable to instantiate GlideModule implementation for ", moduleClass), e);
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource.Factory
    public DataSource createDataSource() {
        // Each call builds a new chain: a RoutingDataSource over a DefaultDataSource and a
        // ContentDataSource on this context. The DefaultDataSource's network leg is a
        // DefaultHttpDataSource with a fixed user agent.
        return new RoutingDataSource(new DefaultDataSource(this.context.getApplicationContext(), new DefaultHttpDataSource("GenericUserAgent", 8000, 8000, new MultiHolder(19))), new ContentDataSource(this.context, null));
    }

    /**
     * Firebase datatransport's component graph (its Dagger builder, merged here by R8); the
     * transport runtime on the class path builds its own, and nothing in the app asks for it. Its
     * code is in PhenotypeFlagsProviderLibraryRoles, out of the build.
     */
    public Object createComponentGraph() {
        throw new UnsupportedOperationException("datatransport internals: component graph");
    }

    /**
     * Takes the flags before the package name, the reverse of PackageManager's order; an unknown
     * package throws NameNotFoundException.
     */
    public ApplicationInfo getApplicationInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Uses the same argument order as getApplicationInfo2, and an unknown package likewise throws
     * NameNotFoundException.
     */
    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public void requestCallPermission(BaseActivity baseActivity, String str, boolean isVideoCall) {
        // The current chat switches to this peer before any check, so it changes even when the
        // method returns early or refuses the call.
        MyApplication.getInstance().dispatcher.setCurrentChat(ChatType.SINGLE, str);
        // Continues only when isMemberMissing returns true; otherwise the method ends without
        // showing any message.
        if (!new MediaHelper(1).isMemberMissing(str)) {
            return;
        }
        // The checks run in order and stop at the first failure: the app flag, then the server
        // session, then whether CallService is in state 10. A failure shows one snackbar or toast
        // and requests no permissions.
        if (!baseActivity.isAppFlagEnabled()) {
            new SnackbarBuilder(baseActivity, 22).show(this.context.getString(R.string.pleaseInternetConnection));
        } else if (!com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            new SnackbarBuilder(baseActivity, 22).show(MyApplication.getAppContext().getString(R.string.notConnectionForCall));
        } else if (CallService.currentState != 10) {
            DialogUtils.showToast(baseActivity, this.context.getString(R.string.Already_In_Call), ToastDuration.Short);
        } else {
            // Reached only after all three checks pass. The permission set, message, icon and
            // settings prompt all depend on whether this is a video call.
            PermissionDialogBuilder permissionRequest = PermissionChecker.create(baseActivity);
            permissionRequest.setPermissions(NetworkUtils.getCallPermissions(isVideoCall));
            String str2;
            permissionRequest.explainFirst = true;
            if (isVideoCall) {
                str2 = MyApplication.getAppContext().getString(R.string.PermissionVideoCall_Camera_Microphone_Phone);
            } else {
                str2 = MyApplication.getAppContext().getString(R.string.PermissionAudioCall);
            }
            // There is one icon in either case: the camera drawable for video and the phone
            // drawable for audio.
            permissionRequest.icons = new int[]{isVideoCall ? R.drawable.ic_baseline_photo_camera_48 : R.drawable.ic_baseline_phone_48};
            permissionRequest.message = str2;
            permissionRequest.setSettingsPrompt(AppUtil.getAppLabel(), MyApplication.getAppContext().getString(NetworkUtils.getSettingsMessageRes(MyApplication.getAppContext(), isVideoCall)), NetworkUtils.getSettingsAction(isVideoCall));
            // On grant, a StartCallAction built from the same activity, peer and call type runs.
            // request() is called last, after every field has been set.
            permissionRequest.onGranted = new StartCallAction(baseActivity, str, isVideoCall);
            permissionRequest.onDenied = new ActionRunnable(9);
            permissionRequest.request();
        }
    }

    public boolean isCallerInstantApp() {
        // A call from this same uid is judged by this app's own instant-app state, through
        // CompatUtils.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return CompatUtils.isInstantApp2(this.context);
        }
        // PackageManager.isInstantApp(String) exists only from Android O, so on older releases a
        // foreign caller is reported as not instant.
        if (SdkVersions.isAtLeastO()) {
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // A uid with no package name is treated as not an instant app.
            if (nameForUid == null) {
                return false;
            }
            return this.context.getPackageManager().isInstantApp(nameForUid);
        }
        return false;
    }

    /**
     * Computed at most once. The result is kept in StaticResultSlots.cachedFlagOverrides under a lock on StaticResultSlots.class, and later
     * calls return it without reading disk.
     */
    @Override // com.google.android.gms.internal.measurement.FlagOverridesSupplier
    public Object a() {
        Context context = this.context;
        Object obj = FlagOverridesLock.f;
        OptionalValue result;
        synchronized (StaticResultSlots.class) {
            result = StaticResultSlots.cachedFlagOverrides;
            if (result == null) {
                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;
                // Only eng or userdebug builds signed with dev-keys or test-keys read the
                // overrides file. Every other build gets AbsentValue.a.
                if ((buildType.equals("eng") || buildType.equals("userdebug")) && (buildTags.contains("dev-keys") || buildTags.contains("test-keys"))) {
                    // The overrides directory is taken from device-protected storage, switching
                    // contexts only when this one is not already there.
                    if (!context.isDeviceProtectedStorage()) {
                        context = context.createDeviceProtectedStorageContext();
                    }
                    // The saved policy predates both relaxations, so restoring it in the finally
                    // block also withdraws the disk-write allowance.
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        StrictMode.allowThreadDiskWrites();
                        OptionalValue candidate;
                        File file;
                        try {
                            // getDir creates the directory when needed, and a RuntimeException
                            // from it is handled like a missing file.
                            file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                        } catch (RuntimeException unused) {
                            file = null;
                        }
                        if (file != null && file.exists()) {
                            candidate = new PresentValue(file);
                        } else {
                            candidate = AbsentValue.a;
                        }
                        if (candidate.b()) {
                            File overridesFile = (File) candidate.a();
                            try {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(overridesFile)));
                                FlagOverrides flags;
                                try {
                                    // Each line: "<package> <flag> <value>", flag and value URI-encoded
                                    ArrayMap overridesByPackage = new ArrayMap();
                                    HashMap<String, String> decodedValues = new HashMap<>();
                                    while (true) {
                                        String line = bufferedReader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        // The limit of 3 keeps spaces inside the value. For
                                        // example, "com.x f%20a v w" gives package com.x, flag "f
                                        // a" and raw value "v w". Lines with fewer than three
                                        // fields are skipped.
                                        String[] parts = line.split(" ", 3);
                                        if (parts.length != 3) {
                                            continue;
                                        }
                                        String packageName = new String(parts[0]);
                                        String flagName = Uri.decode(new String(parts[1]));
                                        // Decoded values are cached by their raw text, so a value
                                        // repeated across lines is decoded only once. Long decoded
                                        // values stay out of the cache unless decoding returned
                                        // the raw string object itself.
                                        String value = decodedValues.get(parts[2]);
                                        if (value == null) {
                                            String rawValue = new String(parts[2]);
                                            value = Uri.decode(rawValue);
                                            // For example, a 2000-character decoded value that
                                            // differs from its raw form is not cached, while a
                                            // 10-character one is.
                                            if (value.length() < 1024 || value == rawValue) {
                                                decodedValues.put(rawValue, value);
                                            }
                                        }
                                        // Each package gets its inner map the first time it
                                        // appears; a repeated package and flag pair keeps the
                                        // later line's value.
                                        if (!overridesByPackage.containsKey(packageName)) {
                                            overridesByPackage.put(packageName, new ArrayMap());
                                        }
                                        ((ArrayMap) overridesByPackage.getOrDefault(packageName, null)).put(flagName, value);
                                    }
                                    overridesFile.toString();
                                    context.getPackageName();
                                    flags = new FlagOverrides(overridesByPackage);
                                } catch (Throwable th) {
                                    // On any failure the reader is closed before rethrowing, and a
                                    // close failure is attached to the original error as
                                    // suppressed, through reflection. If that reflective call
                                    // fails, the close error is dropped.
                                    try {
                                        bufferedReader.close();
                                    } catch (Throwable th2) {
                                        try {
                                            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
                                        } catch (Exception unused2) {
                                        }
                                    }
                                    throw th;
                                }
                                // Closing happens before wrapping, so an IOException from close
                                // also ends up in the catch below.
                                bufferedReader.close();
                                result = new PresentValue(flags);
                            } catch (IOException e) {
                                // StaticResultSlots.cachedFlagOverrides stays unset on this path, so the next call reads the file
                                // again.
                                throw new RuntimeException(e);
                            }
                        } else {
                            result = AbsentValue.a;
                        }
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                } else {
                    result = AbsentValue.a;
                }
                // Whatever outcome was reached is stored here, including AbsentValue.a for builds
                // that do not qualify or a missing file.
                StaticResultSlots.cachedFlagOverrides = result;
            }
        }
        // Returned outside the lock; every caller that found a stored value gets that same object.
        return result;
    }
}
