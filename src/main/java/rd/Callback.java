package rd;

import androidx.emoji2.text.s_2;

/**
 * Hears once that a task has completed, with a result or a failure.
 */
public interface Callback {
    void onResult(s_2 task);
}
