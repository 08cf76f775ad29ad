/*
 * Previews a contact picked from the device before it is sent into a conversation. initViews reads
 * the contact URI and talkerId from the intent. If the extras or the URI are missing, it opens the
 * conversation and closes itself; otherwise it binds the name view, the phone list and the send
 * button. onResume runs only when the device is online: it sets up the toolbar and loads the
 * contact through UriLoadViewModel, whose result goes to a ChangeObserver. A permission result
 * closes the screen when contacts access is missing and re-runs onResume when it is held.
 */
package com.chat.android.conversation.attachment.contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import app.ui.click.ClickAdapter;

import com.bumptech.glide.ChatHelpers;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.util.view.CircleColorImageView;
import com.chat.android.util.view.DarkOverflowToolbar;
import com.vanniktech.emoji.EmojiTextView;

import app.contact.list.PhoneListAdapter;

import app.repository.ContactRepository;

import androidx.lifecycle.ViewModelProvider;

import app.chat.ChangeObserver;

import ui.net.ViewUtils;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import app.viewmodel.UriLoadViewModel;
import app.viewmodel.UriViewModelFactory;

public class SendingContactInfoActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;
    public PhoneListAdapter contactNumberAdapter;
    public EmojiTextView contactNameView;
    public String talkerId;
    public Uri contactUri;
    public CircleColorImageView sendButton;
    public RecyclerView contactNumberList;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.sending_contact_info_activity);

        // Without extras there is no URI to show, so the user is sent back to the conversation,
        // and return skips the setup below.
        if (getIntent() == null || getIntent().getExtras() == null) {
            openConversation();
            finish();
            return;
        }
        contactUri = getIntent().getParcelableExtra("contact_uris");

        // The URI travels under contact_uris; when it is absent, the screen closes the same way as
        // above.
        if (contactUri == null) {
            openConversation();
            finish();
        } else {
            talkerId = getIntent().getExtras().getString("talkerId");
            contactNameView = findViewById(R.id.txtContactName);
            contactNumberList = findViewById(R.id.contactNumberList);
            contactNumberList.setLayoutManager(new LinearLayoutManager(this));
            contactNumberAdapter = new PhoneListAdapter(this, true);
            contactNumberList.setAdapter(contactNumberAdapter);
            sendButton = findViewById(R.id.sendButton);
            sendButton.setEnabled(true);
            ViewUtils.mirrorIfRtl(MyApplication.getContext(), sendButton);
        }
    }

    public final void openConversation() {
        Intent intent = ConversationActivity.createTalkerIntent(this, talkerId);
        startActivity(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.handleResult(this, requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, leaves the screen
        // unchanged.
        if (grantResults.length > 0) {
            // Both read and write access are required. If either is missing the screen closes;
            // otherwise onResume runs again, so the load starts now that permission is held.
            if (!PermissionChecker.hasPermissions(this, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
                ChatHelpers.tracePoint();
                finish();
            } else {
                onResume();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When offline, nothing below runs: no toolbar setup and no load happen until a later
        // resume finds a connection.
        if (!NetworkUtils.isConnected(MyApplication.getContext(), true)) return;

        Toolbar toolbar = (DarkOverflowToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.sendContact));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickAdapter(this, 5));
        sendButton.setEnabled(true);
        // ViewModelProvider keeps one UriLoadViewModel per activity, so the factory with this URI
        // and repository takes effect only the first time. Later resumes get the same instance.
        UriLoadViewModel uriLoadViewModel = new ViewModelProvider(this, new UriViewModelFactory(contactUri, new ContactRepository(this, AsyncTask.THREAD_POOL_EXECUTOR))).get(UriLoadViewModel.class);
        // onResume can run many times, including from the permission callback, so the observer is
        // added only while none is attached, and each result is handled once.
        if (!uriLoadViewModel.result.hasObservers()) {
            uriLoadViewModel.result.observe(this, new ChangeObserver(this, 1));
        }
    }
}
