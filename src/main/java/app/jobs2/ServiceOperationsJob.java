/*
 * Holds static helpers for Android services next to a job whose own lifecycle methods do nothing.
 * isServiceRunning looks a service class up among the running services. The two start helpers
 * build an Intent carrying the caller's who extra and an action, then start the service,
 * swallowing any exception. Both treat the session as logged out only when the user is inactive
 * and sessionSecret is null or empty.
 */
package app.jobs2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.chat.android.MyApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import job.JobParameters;
import job.JobData;
import mobileServices.pushService.FcmListenerService;

public final class ServiceOperationsJob extends BackgroundTask {

    public static final int DEFAULT_SERVICE_TYPE = 0;

    public final AtomicBoolean starting = new AtomicBoolean();
    public final AtomicBoolean stopping = new AtomicBoolean();
    public work.WorkState workState;

    public ServiceOperationsJob(Context context, JobParameters params) {
        super(context, params);
    }

    @Override
    public final String getTag() {
        return "j";
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final boolean shouldRetry(Exception e) {
        // Never retries, whatever the exception.
        return false;
    }

    @Override
    public final JobData buildRequestData() {
        return null;
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void run() {
    }

    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Integer.MAX_VALUE puts no cap on the list; matching is by fully qualified class
            // name, and a null ActivityManager gives false.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startServiceWithAction(Context context, String who, Class<?> service, String action) {
        final Intent intent = new Intent(context, service);
        intent.putExtra("who", who);
        intent.setAction(action);
        try {
            String authToken = MyApplication.getInstance().sessionSecret;
            // When logged out this calls logOut first but still starts the service; an exception
            // from logOut or the cast skips startService.
            if(!MyApplication.getInstance().isUserActive() && (authToken == null || authToken.isEmpty())) {
                ((FcmListenerService) MyApplication.getInstance().notificationManager.get()).logOut("ServiceOperationsJob workServices");
            }
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }

    public static void startServiceIfLoggedIn(Context context, String who, Class<?> service) {
        String authToken = MyApplication.getInstance().sessionSecret;
        // Unlike startServiceWithAction, a logged-out state here returns before any Intent is
        // built, and the action is always startService.
        if(!MyApplication.getInstance().isUserActive() && (authToken == null || authToken.isEmpty())) {
            return;
        }
        final Intent intent = new Intent(context, service);
        intent.putExtra("who", who);
        intent.setAction("startService");
        try {
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }
}
