// Stand-in for Play Core's task completion source: the task that a service request completes.
package rd;

import androidx.emoji2.text.s_2;

public final class ResultTask {
    public final s_2 task = new s_2();
}
