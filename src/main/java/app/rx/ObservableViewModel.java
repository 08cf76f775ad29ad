package app.rx;

import androidx.lifecycle.MediatorLiveData;

import java.util.HashSet;

import app.click.DispatchRunnable;
import app.concurrent.AppExecutors;
import app.executor.SerialExecutor;
import core.ResultMapper;

public final class ObservableViewModel extends MediatorLiveData {

    public Object value;
    public final SerialExecutor liveState;

    public ObservableViewModel(Object state) {
        liveState = new SerialExecutor(AppExecutors.background);
        new HashSet<>();
        // The initial state is stored and published inside one synchronized block.
        synchronized (this) {
            this.value = state;
            publish(state);
        }
    }

    /** The current state. */
    public final synchronized Object getState() {
        return value;
    }

    /** Turns the current state into the next one with task, after the updates queued before it. */
    public final void update(ResultMapper task) {
        liveState.execute(new DispatchRunnable(26, this, task));
    }

    /** Hands a new state to the observers, from any thread. */
    public final void publish(Object state) {
        postValue(state);
    }
}
