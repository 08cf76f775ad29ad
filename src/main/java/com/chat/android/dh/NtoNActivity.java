/*
 * Screen that shows the security code for one friend, named by the intent extra friendDisplayName.
 * Everything happens in initViews: it loads the layout, labels the toolbar with the code title and
 * the friend's name, and then always hides the scroll view and shows the text saying there is no
 * code. The friend's name is kept in a field so that it is available after setup.
 */
package com.chat.android.dh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chat.android.R;

import app.base.BaseActivity;

import app.ui.click.ClickAdapter;

public class NtoNActivity extends BaseActivity {
    public static final int NONE;

    public ScrollView scrollView;
    public String friendDisplayName = "";
    public TextView noNtoNTextView;

    static {
        NONE = 0;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nton);

        Intent intent = getIntent();
        String friendMemberServerId = intent.getStringExtra("friendMemberServerId");
        // Stays null if the caller did not pass the extra, and the subtitle and message then use
        // that null.
        friendDisplayName = intent.getStringExtra("friendDisplayName");

        scrollView = findViewById(R.id.ntonScroll);
        noNtoNTextView = findViewById(R.id.textViewNoNtoN);

        //Set up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.securityCode));
        toolbar.setSubtitle(friendDisplayName);
        setSupportActionBar(toolbar);
        // Navigation clicks go to a shared click adapter, selected by code 13.
        toolbar.setNavigationOnClickListener(new ClickAdapter(this, 13));
        // The scroll content is never shown here: the placeholder text always replaces it.
        scrollView.setVisibility(View.GONE);
        noNtoNTextView.setVisibility(View.VISIBLE);
        // Builds the message as the first string, the friend's name and the second string, each
        // separated by a space.
        noNtoNTextView.setText(String.format("%s %s %s", getString(R.string.nton_noNtoN0), friendDisplayName, getString(R.string.nton_noNtoN1)));
    }
}
