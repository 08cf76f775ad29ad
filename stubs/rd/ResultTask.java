// Stand-in for Play Core's task completion source: the task that a service request completes.
package rd;

import androidx.emoji2.text.PlayCoreTask;

public final class ResultTask {
    public final PlayCoreTask task = new PlayCoreTask();
}
