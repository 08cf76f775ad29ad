/*
 * Feeds server replies to AccountStatusCallback and records what it passes on. removeAccountStatus
 * 0, 1 and 2 arrive as NOT_STARTED, PROCESSING and FINISH. A reply without the field and a
 * transport failure both reach onError.
 */
package app.callback;

import static org.junit.Assert.assertEquals;

import app.chat.util.TaskState;

import c8.ObjectCallback;

import hb.Presenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings' account deletion status: the server's removeAccountStatus as a task state. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatusCallbackTest {

    @Test
    public void mapsRemoveAccountStatusAndReportsBadReplies() {
        List<Object> seen = new ArrayList<>();
        // Records every call in order, so the final list checks both the mapping and the order.
        // The argument-less onResult must never be hit here.
        ObjectCallback callback = new ObjectCallback() {
            @Override public void onResult() { seen.add("done"); }
            @Override public void onResult(TaskState state) { seen.add(state); }
            @Override public void onError() { seen.add("error"); }
        };
        AccountStatusCallback status = new AccountStatusCallback(new Presenter(), callback, 1);
        status.onSuccess("{\"removeAccountStatus\":0}", "7");
        status.onSuccess("{\"removeAccountStatus\":1}", "8");
        status.onSuccess("{\"removeAccountStatus\":2}", "9");
        status.onSuccess("{}", "10");
        status.onFailure("e", "r", "d", "11");
        assertEquals(List.of(TaskState.NOT_STARTED, TaskState.PROCESSING, TaskState.FINISH, "error", "error"), seen);
    }
}
