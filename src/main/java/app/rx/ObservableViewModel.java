package app.rx;

import androidx.lifecycle.MediatorLiveData;

import java.util.HashSet;

import tf.e_2;
import tf.f_2;

public final class ObservableViewModel extends MediatorLiveData {

    public Object value;
    public final f_2 liveState;

    public ObservableViewModel(Object state) {
        liveState = new f_2(e_2.b);
        new HashSet<>();
        // The initial state is stored and passed to j inside one synchronized block.
        synchronized (this) {
            this.value = state;
            j(state);
        }
    }
}
