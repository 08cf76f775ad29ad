package app.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A live value that hands each posted value to observers once: ObserverWrapper (kind 3) forwards
 * a value only while pending is set, and clears it.
 */
public final class AppConfig extends MutableLiveData<Object> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {
        super.observe(owner, new ObserverWrapper(this, observer, 3));
    }

    @Override
    public final void setValue(Object value) {
        pending.set(true);
        super.setValue(value);
    }

    /** Sets the value from the main thread, or posts it there from any other. */
    public final void post(Object value) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            setValue(value);
        } else {
            pending.set(true);
            postValue(value);
        }
    }
}
