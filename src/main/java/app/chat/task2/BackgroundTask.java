/*
 * Runs a sync job on a background thread behind a please-wait progress dialog, in one of two modes
 * fixed by the constructor: mode 0 for a conversation menu and mode 1 for the call tab.
 * doInBackground calls runTask in both modes, and runTask enqueues a job on a task queue and
 * returns null. In mode 0, onPostExecute then posts a runnable for the menu's conversation
 * fragment to the main thread. In mode 1 it only runs the base post-execute step.
 */
package app.chat.task2;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.util.AppUtil;

import app.base.ProgressTask;
import app.chat.ConversationFragment;
import app.chat.ConversationMenu;
import app.chat.sync.CallTaskManager;
import app.chatui.CallTabFragment;
import app.executor.FirstTaskQueue;
import app.executor.FourthTaskQueue;

import java.util.Objects;

public final class BackgroundTask extends ProgressTask {

    public BackgroundTask(ConversationMenu conversationMenu, ConversationActivity activity) {

        super(activity, activity.getString(R.string.please_wait_text)) ;
        this.mode = 0 ;
        this.owner = conversationMenu ;
    }
    public BackgroundTask(CallTabFragment fragment) {

        super(fragment.getTabActivity(), fragment.getTabActivity().getString(R.string.please_wait_text)) ;
        this.mode = 1 ;
        this.owner = fragment ;
    }
    @Override
    public final Object doInBackground(Object[] params) {

        // Both branches do the same thing, because the mode only matters inside runTask.
        switch (mode) {

            case 0: {

                Void[] voids = (Void[]) params ;
                return (runTask()) ;
            }
            default: {

                Void[] voids = (Void[]) params ;
                return (runTask()) ;
            }
        }
    }
    @Override
    public final void onPostExecute(Object param) {

        switch (mode) {

            case 0: {

                Void result = (Void) param ;
                super.onPostExecute(result) ;
                // The fragment is read from the menu when the task finishes. If it has been
                // cleared by then, requireNonNull throws a NullPointerException before anything is
                // posted.
                ConversationFragment fragment = ((ConversationMenu) owner).fragment ;
                Objects.requireNonNull(fragment) ;
                AppUtil.postToMain(new androidx.activity.TargetActionRunnable(fragment, 16)) ;
                return ;
            }
            default: {

                super.onPostExecute(param) ;
            }
        }
    }
    public final Void runTask() {

        switch (mode) {

            case 0: {

                CallTaskManager sync_manager = new CallTaskManager(6) ;
                ConversationMenu conversationMenu = (ConversationMenu) owner ;
                // The talker id is read on the background thread. A null fragment here throws
                // before any job is enqueued.
                String talker_id = conversationMenu.fragment.talkerId ;
                new FourthTaskQueue().enqueue(new ChatTask(3, sync_manager, talker_id));
                break ;
            }
            default: {

                CallTaskManager sync_manager = new CallTaskManager(0) ;
                new FirstTaskQueue().enqueue(new task.BackgroundTask(sync_manager, 8)) ;
            }
        }
        return (null) ;
    }
    /**
     * 0 selects the conversation-menu path. Any other value takes the default path, which the
     * call-tab constructor reaches with 1.
     */
    public final int mode ;
    /**
     * Holds a ConversationMenu in mode 0 and a CallTabFragment otherwise. Every cast of this field
     * relies on that pairing with mode.
     */
    public final Object owner ;
}
