/*
 * Shows the progress of an account deletion request. It reads a TaskState from the launching
 * intent and picks an icon and message for NOT_STARTED or PROCESSING. It then starts background
 * work by putting one BackgroundTask on a new FifthTaskQueue. The extra is written by
 * AccountDeleteInfoActivity with NOT_STARTED. Other code may pass PROCESSING.
 */
package com.chat.android.user.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import app.ui.click.ClickAdapter;

import com.chat.android.R;

import app.executor.FifthTaskQueue;

import actions.ActionClickListener;

import task.BackgroundTask;

import app.chat.util.TaskState;

public class AccountDeleteStatusActivity extends BaseActivity {
    public static final int DEFAULT_STATUS = 0;
    public ImageView statusImage;
    public TextView statusText;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.account_delete_status_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.preferences_account_delete));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickAdapter(this, 22));
        statusText = findViewById(R.id.accountDeleteStatusText);
        statusImage = findViewById(R.id.accountDeleteStatusImage);
        Button okButton = findViewById(R.id.accountDeleteOkButton);

        TextView deleteStatusConfirmText = findViewById(R.id.deleteStatusConfirmText);
        // The value 15 fills the format placeholder in the account_delete_status_confirm_info
        // string.
        deleteStatusConfirmText.setText(getString(R.string.account_delete_status_confirm_info, 15));

        // The value is null when the extra is absent. Null and any state other than the two
        // checked below match no branch, so the icon and text keep whatever the layout sets.
        TaskState getRemoveAccountStatusResult = (TaskState) getIntent().getSerializableExtra("removeAccountStatus");
        if (getRemoveAccountStatusResult == TaskState.NOT_STARTED) {
            statusImage.setImageResource(R.drawable.ic_baseline_check_24);
            statusText.setText(R.string.account_delete_status_confirm);
        } else if (getRemoveAccountStatusResult == TaskState.PROCESSING) {
            statusImage.setImageResource(R.drawable.ic_baseline_timer_24);
            statusText.setText(R.string.account_delete_status_processing);
        }
        okButton.setOnClickListener(new ActionClickListener(2));

        // A fresh queue is made on each initViews call, so every call enqueues one more task bound
        // to this activity instance.
        FifthTaskQueue mCommonQueue = new FifthTaskQueue();
        mCommonQueue.enqueue(new BackgroundTask(this, 12));
    }
}
