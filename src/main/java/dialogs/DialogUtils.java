package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import app.ui.toast.ToastDuration;

import com.chat.android.MyApplication;

/**
 * Short notices to the user: toasts, shown on the main thread from any thread, and messages. A
 * null context (no activity on screen) falls back to the application context.
 */
public final class DialogUtils {

    public static void showToast(Context context, String text, ToastDuration duration) {
        Context target = context != null ? context : MyApplication.getAppContext();
        int length = duration == ToastDuration.Long ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Runnable show = () -> Toast.makeText(target, text, length).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showToast(Context context, ToastDuration duration, String text) {
        showToast(context, text, duration);
    }

    /**
     * A message tied to a screen: a toast while the activity is alive, nothing once it is
     * finishing.
     */
    public static void showMessage(Activity activity, String text, ToastDuration duration) {
        if (activity == null || !activity.isFinishing()) {
            showToast(activity, text, duration);
        }
    }

    /**
     * The anchor is the view the message relates to; the message shows as a toast over the screen.
     */
    public static void showMessage(Activity activity, View anchor, String text, ToastDuration duration) {
        showMessage(activity, text, duration);
    }

    /**
     * The lifecycle owner behind a view's context: the activity it is in, unwrapped from any
     * ContextWrapper.
     */
    public static LifecycleOwner getLifecycleOwner(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof LifecycleOwner) {
                return (LifecycleOwner) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
