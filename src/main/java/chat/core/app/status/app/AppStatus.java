package chat.core.app.status.app;

import com.chat.android.MyApplication;

/** Whether the app as a whole is in the foreground, as the application's event manager last saw it. */
public final class AppStatus {

    public final boolean isInForeground() {
        return Boolean.TRUE.equals(MyApplication.getInstance().getEventManager().foreground);
    }
}
