package zh;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.chat.android.MyApplication;
import com.chat.android.membership.SplashScreen;

/**
 * Static UI helpers: a short message, and restarting the app from its launch screen.
 */
public final class BackgroundTasks {
    private BackgroundTasks() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the task and opens the launch screen, which routes by the stored login state.
     */
    public static void restartApp() {
        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
