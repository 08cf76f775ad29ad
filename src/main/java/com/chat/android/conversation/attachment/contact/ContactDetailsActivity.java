/*
 * Shows a contact that arrived as a message attachment. initViews loads the message whose id is in
 * the intent extras and copies the attachment's name and phones into a Contact. It then binds the
 * name and phone list to the screen. onResume checks each phone against saved contacts through
 * ContactRepository, and shows the add-to-contacts row only while some number is unsaved. onResume
 * relies on the contact and addToContactLayout fields that initViews sets.
 */
package com.chat.android.conversation.attachment.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ContactActionListener;

import attachment.model.ContactAttachment;
import attachment.model.PhoneNumber;

import app.base.BaseActivity;

import com.chat.android.R;
import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.util.view.DarkOverflowToolbar;
import com.vanniktech.emoji.EmojiTextView;

import app.contact.list.PhoneListAdapter;

import io.realm.RealmQuery;
import io.realm.attachment_model_ContactAttachmentRealmProxy;

import java.util.ArrayList;
import java.util.List;

import app.repository.ContactRepository;

import app.model2.Message2;

import app.permission.PermissionChecker;

public class ContactDetailsActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;
    public PhoneListAdapter contactNumberAdapter;
    public EmojiTextView contactNameView;
    public String talkerId;
    public LinearLayout addToContactLayout;
    public Contact contact;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.contact_details_activity);

        // Both the intent and its extras are needed for talkerId and messageId, so the screen
        // fails at once instead of failing later on a null.
        if (getIntent() == null || getIntent().getExtras() == null) {
            throw new IllegalStateException("You must supply arguments to this activity. Please use the #getIntent() method.");
        }

        talkerId = getIntent().getExtras().getString("talkerId");
        // Bundle.getInt gives 0 for a missing key, so a missing messageId looks up id 0. Unless
        // such a message exists, that lookup fails the check below.
        int contactId = getIntent().getExtras().getInt("messageId");
        RealmQuery<Message2> query = getRealm().where(Message2.class);
        query.equalTo("id", contactId);
        Message2 message2 = query.findFirst();
        // Every link from message to attachment to contact is checked here, because the steps
        // below read the contact without further null checks.
        if (message2 == null || message2.getAttachment() == null || message2.getAttachment().getContact() == null) {
            throw new IllegalStateException("You must supply arguments to this activity. Please use the #getIntent() method.");
        }
        ContactAttachment contactAttachment = message2.getAttachment().getContact();
        // Starts empty, so a contact with no numbers still builds and ends with an empty phone
        // list.
        List<Contact.Phone> nPhones = new ArrayList<>();
        // the attachment's fields are read through its Realm proxy
        attachment_model_ContactAttachmentRealmProxy contactProxy = (attachment_model_ContactAttachmentRealmProxy) contactAttachment;
        // The proxy's list is walked only when it is present and non-empty; otherwise nPhones
        // stays empty.
        if (contactProxy.n() != null && !contactProxy.n().isEmpty()) {
            for (PhoneNumber phoneNumber : (Iterable<PhoneNumber>) contactProxy.n()) {
                Contact.Phone phone = new Contact.Phone(phoneNumber.getDisplayName(), phoneNumber.getType(), phoneNumber.getNumber());
                nPhones.add(phone);
            }
        }
        // The value of m() becomes the Name's first part and o() its second; the two are shown
        // joined in contactNameView.
        Contact.Name name = new Contact.Name(contactProxy.m(), contactProxy.o());
        contact = new Contact(name, nPhones);

        Toolbar toolbar = (DarkOverflowToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.contact_info));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ContactActionListener(this, 0));
        contactNameView = findViewById(R.id.txtContactName);
        addToContactLayout = findViewById(R.id.addToContactView);

        RecyclerView recyclerView = findViewById(R.id.contactNumberList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactNumberAdapter = new PhoneListAdapter(this, false);
        recyclerView.setAdapter(contactNumberAdapter);
        addToContactLayout.setOnClickListener(new ContactActionListener(this, 1));
        // Name and surname are joined by a single space; for example, Ann and Lee give "Ann Lee".
        contactNameView.setText(String.format("%s %s", contact.getDisplayName().getName(), contact.getDisplayName().getSurname()));
        // The adapter is given phones only when there is at least one.
        if (!contact.getNewVersionPhonesArray().isEmpty()) {
            contactNumberAdapter.setContacts(contact.getNewVersionPhonesArray());
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean hasNewNumber = false;
        // The loop stops at the first number that ContactRepository reports as unsaved. For
        // example, with A saved and B unsaved it ends after B, and the row becomes visible. With
        // no numbers, or with all of them saved, the row is hidden.
        for (int i = 0; i < contact.getNewVersionPhonesArray().size() && !hasNewNumber; i++) {
            if (!ContactRepository.isSaved(this, contact.getNewVersionPhonesArray().get(i).getNumber())) {
                hasNewNumber = true;
            }
        }
        addToContactLayout.setVisibility(hasNewNumber ? View.VISIBLE : View.GONE);
    }
}
