/*
 * Shows an information screen about deleting the account. Its toolbar back arrow closes it, and
 * its OK button hands off to AccountDeleteStatusActivity, marked as not yet started.
 */
package com.chat.android.user.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import com.chat.android.R;

import app.chat.util.TaskState;

public class AccountDeleteInfoActivity extends BaseActivity {
    public static final int UNSET = 0;
    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.account_delete_info_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.preferences_account_delete));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        Button okButton = findViewById(R.id.accountDeleteOkButton);
        okButton.setOnClickListener(v -> {
            Intent intent = new Intent(AccountDeleteInfoActivity.this, AccountDeleteStatusActivity.class);
            // The extra key "removeAccountStatus" must match the key AccountDeleteStatusActivity
            // reads, and NOT_STARTED selects its confirmation icon and text.
            intent.putExtra("removeAccountStatus", TaskState.NOT_STARTED);
            startActivity(intent);
            // Finishing here takes the info screen off the back stack, so Back from the status
            // screen does not return to it.
            finish();
        });
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
