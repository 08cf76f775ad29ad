package startup;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;

import com.chat.android.MyApplication;

/**
 * The start-up components that the app's libraries bring: the process lifecycle, which tells the
 * app when it goes to the foreground and the background, set up once the application is created.
 */
public final class StartupTasks {

    public static void run() {
        Context context = MyApplication.getAppContext();
        AppInitializer.getInstance(context).initializeComponent(ProcessLifecycleInitializer.class);
    }
}
