package com.chat.android.util.functions;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Watches a lifecycle (a fragment's view) until it is destroyed, then disposes the subscriptions
 * added to it and lets go of it.
 */
public class LifecycleDisposable implements DefaultLifecycleObserver {

    public final CompositeDisposable composite = new CompositeDisposable();

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        composite.clear();
        owner.getLifecycle().removeObserver(this);
    }
}
