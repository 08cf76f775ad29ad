/*
 * Sends pre-registration and registration requests for a phone number, and separately finds or
 * starts a shared loader thread whose context class loader is cached. preregister and register
 * both build parameters with MediaHelper, post a form to a URL from ApiConfig and hand the request
 * to MediaHelper.startLogin. getClassLoader caches what fetchClassLoader returns, and
 * fetchClassLoader depends on getLoaderThread. The volatile statics loaderThread and classLoader
 * are shared by these synchronized methods.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.chat.android.MyApplication;
import com.chat.android.membership.registration.RegisterActivity;

import app.base.ApiConfig;
import app.base.AppConfig;
import app.base.AttachmentApiKey;

import app.env.Environment2;
import app.env.EnvironmentSetting;
import app.env.EnvironmentValue;

import app.call6.MediaHelper;
import logging.AppLog;
import app.mediapreview.MediaPreviewHandler;
import app.upload.ApiClient;
import app.upload.StatusCallback;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public abstract class RegisterHelper {
    /**
     * Stays null when no thread could be found or made, so the next fetchClassLoader call searches
     * again.
     */
    public static volatile Thread loaderThread;
    /**
     * A null result from fetchClassLoader isn't cached, so the lookup repeats on the next
     * getClassLoader call.
     */
    public static volatile ClassLoader classLoader;

    public static final void preregister(@NotNull String mLastEnteredPhone, int da, @Nullable MediaPreviewHandler progress,
                                         @NotNull StatusCallback callback
    ) throws JSONException {

        AppLog.init();

        AppLog.init();
        ApiClient oKHttp = MediaHelper.buildRequestParams(da, mLastEnteredPhone);

        // Form POST to the preregister URL. A null progress is passed straight on to startLogin.
        okhttp3.Request postRequest = oKHttp
                .createFormPostRequest(ApiConfig.getInstance().getUrl(AttachmentApiKey.PREREGISTER_URL));

        MediaHelper.startLogin(postRequest, progress, callback);
    }

    public static final void register(
            @NotNull RegisterActivity context, @NotNull String token, @NotNull String keyId,
            @NotNull String mLastEnteredPhone, int da,
            @Nullable MediaPreviewHandler progress, @NotNull RegisterActivity callback
    ) throws JSONException {

        AppLog.init();

        AppLog.init();
        ApiClient request = MediaHelper.buildRequestParams(da, mLastEnteredPhone);

        new AppConfig();
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // Maps the environment to a setting type: the three local environments give 1, LIVE_PROD
        // gives 2 and LIVE_PROD_TEST gives 0.
        Map<Environment2, EnvironmentValue> values = new HashMap<>();
        values.put(Environment2.LOCAL_KB, new EnvironmentSetting(1));
        values.put(Environment2.LOCAL_AR, new EnvironmentSetting(1));
        values.put(Environment2.LOCAL_ME, new EnvironmentSetting(1));
        values.put(Environment2.LIVE_PROD, new EnvironmentSetting(2));
        values.put(Environment2.LIVE_PROD_TEST, new EnvironmentSetting(0));

        // An environment with no entry in the map yields null here, and reading type below then
        // throws NullPointerException.
        EnvironmentValue setting = values.get(MyApplication.getInstance().environment);

        // Only the default branch stores the preference; the others just read it.
        boolean ff = false;
        switch (((EnvironmentSetting) setting).type) {
            case 0:
                prefs.getBoolean("saveSet", false);
                break;
            case 1:
                prefs.getBoolean("saveMembers", false);
                break;
            default:
                ff = prefs.getBoolean("saveSet", false);
                break;
        }

        // Sent as "true" or "false", separate from the int da given to buildRequestParams.
        // Example: LIVE_PROD with saveSet stored as true sends "true", while LIVE_PROD_TEST or a
        // local environment sends "false".
        request.addQueryParam("da", String.valueOf(ff));
        request.addQueryParam("integrityToken", token);
        request.addQueryParam("keyId", keyId);

        okhttp3.Request oKHttp = request
                .createFormPostRequest(ApiConfig.getInstance().getUrl(AttachmentApiKey.REGISTER_URL));

        MediaHelper.startLogin(oKHttp, progress, callback);

    }

    /**
     * Synchronized, so concurrent first calls fetch the loader only once.
     */
    public static synchronized ClassLoader getClassLoader() {
        ClassLoader loader = classLoader;
        if (loader == null) {
            classLoader = fetchClassLoader();
            loader = classLoader;
        }
        return loader;
    }

    public static int decodeZigZagInt(int n) {
        // Maps 0, -1, 1, -2, 2 back from 0, 1, 2, 3, 4. Example: n=3 gives 1 ^ -1 = -2, and n=4
        // gives 2 ^ 0 = 2.
        return (n >>> 1) ^ -(n & 1);
    }

    // Context class loader of the shared loader thread, or null if it can't be obtained.
    public static synchronized ClassLoader fetchClassLoader() {
        // A failed lookup returns null without caching, so the next call retries.
        if (loaderThread == null) {
            loaderThread = getLoaderThread();
            if (loaderThread == null) {
                return null;
            }
        }
        synchronized (loaderThread) {
            try {
                return loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                e.getMessage();
                return null;
            }
        }
    }

    public static long decodeZigZagLong(long n) {
        // Same mapping for 64-bit values. Example: n=5 gives 2 ^ -1 = -3.
        return (n >>> 1) ^ -(n & 1);
    }

    // Finds the "GmsDynamite" thread in the "dynamiteLoader" group, creating and starting it when missing.
    public static synchronized Thread getLoaderThread() {
        // The loader group is searched for among, and created under, the group of the main
        // looper's thread.
        ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
        if (mainGroup == null) {
            return null;
        }
        Thread thread = null;
        // Locks the Void.class object, which any code can also lock, while the group and thread
        // are searched for or created.
        synchronized (Void.class) {
            try {
                int groupCount = mainGroup.activeGroupCount();
                ThreadGroup[] threadGroupArr = new ThreadGroup[groupCount];
                mainGroup.enumerate(threadGroupArr);
                ThreadGroup loaderGroup = null;
                for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                    ThreadGroup candidateGroup = threadGroupArr[groupIndex];
                    // Names must match exactly, and the first match wins. enumerate also lists
                    // nested subgroups.
                    if ("dynamiteLoader".equals(candidateGroup.getName())) {
                        loaderGroup = candidateGroup;
                        break;
                    }
                }
                if (loaderGroup == null) {
                    // Created as a child of the main group, so later calls find it instead of
                    // making another.
                    loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                }
                int threadCount = loaderGroup.activeCount();
                Thread[] threadArr = new Thread[threadCount];
                loaderGroup.enumerate(threadArr);
                for (int threadIndex = 0; threadIndex < threadCount; threadIndex++) {
                    Thread candidateThread = threadArr[threadIndex];
                    if ("GmsDynamite".equals(candidateThread.getName())) {
                        thread = candidateThread;
                        break;
                    }
                }
                if (thread == null) {
                    // The context class loader is cleared before the thread starts.
                    thread = new LoaderThread(loaderGroup);
                    thread.setContextClassLoader(null);
                    thread.start();
                }
            } catch (SecurityException e) {
                // A SecurityException ends the search; whatever thread was assigned so far is
                // returned, possibly null.
                e.getMessage();
            }
        }
        return thread;
    }

}
