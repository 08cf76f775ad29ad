/*
 * Handles clicks on the create-group screen by an action code given at construction: 0 shows a
 * "will be added soon" snackbar, 1 validates the group name and submits creation, 2 toggles the
 * emoji popup, and any other value runs back handling. Submission reads the shared group task and
 * session key from the application singleton and the selected member ids from the activity. It
 * then shows a progress dialog and queues a CreateGroupTask on a SecondTaskQueue.
 */
package app.chat.groupui;

import android.app.Dialog;
import android.view.View;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.group.ui.classes.CreateGroupActivity;

import app.attachment5.GroupTask;
import com.chat.android.util.view.CustomEditText;
import app.chat.sync.CreateGroupTask;
import app.click.SnackbarBuilder;

import dialogs.DialogUtils;

import java.util.ArrayList;

import app.executor.SecondTaskQueue;

import tasks.BackgroundTasks;

public final class CreateGroupClickListener implements View.OnClickListener {
    public final int action;
    public final CreateGroupActivity activity;

    public CreateGroupClickListener(CreateGroupActivity createGroupActivity, int action) {
        this.action = action;
        this.activity = createGroupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CreateGroupActivity createGroupActivity = this.activity;
        switch (i) {
            case 0: {
                int defaultValue = CreateGroupActivity.NONE;
                new SnackbarBuilder(createGroupActivity, 22).show(createGroupActivity.getString(R.string.willBeAddedSoon));
                return;
            }
            case 1: {
                int defaultValue = CreateGroupActivity.NONE;
                // The confirm button is disabled while this click is handled; each validation
                // failure re-enables it before returning, while the submit path leaves it
                // disabled.
                createGroupActivity.setCheckFabEnabled(false);
                CustomEditText nameEdit = createGroupActivity.groupNameEdit;
                // A missing name field is treated as an empty name, which the first check rejects.
                String name = (nameEdit != null ? nameEdit.getText().toString() : "");
                // Both checks use the trimmed text: "   " counts as empty, and " a " trims to
                // length 1 and fails the two-character minimum.
                if (name.trim().isEmpty()) {
                    createGroupActivity.setCheckFabEnabled(true);
                    DialogUtils.showMessage(MyApplication.getInstance().currentActivity, createGroupActivity.checkFab, MyApplication.getAppContext().getString(R.string.mustGroupName));
                    return;
                } else if (name.trim().length() < 2) {
                    createGroupActivity.setCheckFabEnabled(true);
                    DialogUtils.showMessage(MyApplication.getInstance().currentActivity, createGroupActivity.checkFab, MyApplication.getAppContext().getString(R.string.minGroupNameLength));
                    return;
                } else {
                    // Clears the device token held by the application singleton before the request
                    // is queued.
                    MyApplication.getInstance().deviceToken = "";
                    GroupTask groupTask = MyApplication.getInstance().groupTask;
                    String sessionKey = MyApplication.getInstance().sessionKey;
                    // groupNameEdit cannot be null here, because a null field gave an empty name
                    // that was rejected above; the untrimmed text is what gets sent.
                    String groupName = createGroupActivity.groupNameEdit.getText().toString();
                    ArrayList arrayList = createGroupActivity.selectedMemberIds;
                    BackgroundTasks.showProgress(createGroupActivity, createGroupActivity.getString(R.string.createThisGroup, name));
                    groupTask.account = (Dialog) groupTask.account;
                    // Creation runs on a new SecondTaskQueue with the group task, name, session
                    // key and member ids; this listener does not handle the result.
                    new SecondTaskQueue().enqueue(new CreateGroupTask(groupTask, groupName, sessionKey, arrayList));
                    return;
                }
            }
            case 2:
                createGroupActivity.emojiPopup.toggle();
                return;
            default: {
                int defaultValue = CreateGroupActivity.NONE;
                createGroupActivity.onBackPressed();
                return;
            }
        }
    }
}
