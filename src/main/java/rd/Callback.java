package rd;

import androidx.emoji2.text.PlayCoreTask;

/**
 * Hears once that a task has completed, with a result or a failure.
 */
public interface Callback {
    void onResult(PlayCoreTask task);
}
