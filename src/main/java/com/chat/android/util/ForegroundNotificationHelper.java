package com.chat.android.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Follows the whole process's lifecycle: started is foreground, stopped is background.
 */
public abstract class ForegroundNotificationHelper implements DefaultLifecycleObserver {

    /** Starts following the process lifecycle; runs on the main thread. */
    public static void refresh(ForegroundNotificationHelper helper) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(helper);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onForegroundChanged(true);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        onForegroundChanged(false);
    }

    public abstract void onForegroundChanged(boolean foreground);
}
