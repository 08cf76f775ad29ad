package startup;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.chat.android.MyApplication;

/**
 * The start-up components that the app's libraries bring, set up once the application is created:
 * the process lifecycle, which tells the app when it goes to the foreground and the background,
 * and WorkManager, which runs the integrity check's retry (IntegrityWorker).
 */
public final class StartupTasks {

    public static void run() {
        Context context = MyApplication.getAppContext();
        AppInitializer.getInstance(context).initializeComponent(ProcessLifecycleInitializer.class);
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
    }
}
