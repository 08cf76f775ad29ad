package app.concurrent;

import com.chat.android.util.AppUtil;

import java.util.concurrent.Executor;

/** The app's background executor (AppUtil's pool), for work that must leave the main thread. */
public final class AppExecutors {
    public static final Executor background = AppUtil::execute;

    private AppExecutors() {
    }
}
