package com.chat.android.util.functions;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches a lifecycle (a fragment's view) until it is destroyed, then lets go of it.
 */
public class LifecycleDisposable implements DefaultLifecycleObserver {

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
}
