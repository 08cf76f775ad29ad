package app.base;

import androidx.appcompat.app.AppCompatActivity;

import eventbus.EventBus;

/**
 * The base of the app's activities. While an activity is resumed, its broadcastReceiver, the
 * subscriber it sets (none by default), listens on the app's event bus.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
    public Object broadcastReceiver;

    public final EventBus getReceiverManager() {
        return EventBus.getDefault();
    }

    /** Registers broadcastReceiver once; unregister in onPause takes it off again. */
    public final void registerReceivers() {
        if (broadcastReceiver != null && !getReceiverManager().isRegistered(broadcastReceiver)) {
            getReceiverManager().register(broadcastReceiver);
        }
    }
}
