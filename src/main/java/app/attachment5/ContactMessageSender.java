/*
 * Stores an outgoing contact-card message in Realm. After opening a transaction,
 * saveContactMessage builds the phone records, the contact attachment and its Attachment row. It
 * then has the CallTaskManager in the inherited second field create the message and saves it to
 * the chat. ContactSendTask calls it from a background task.
 */
package app.attachment5;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.contact.model.Contact;

import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ContactPhoneMapper;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import app.chat.media2.MultiTypeHolder;

import attachment.model.Attachment;
import attachment.model.ContactAttachment;

import app.chat.util.ChatActivityUtils;

public final class ContactMessageSender extends MultiTypeHolder {
    public ContactMessageSender() {
        super(20);
        // The phonebook icon string becomes the text handed to createMessage for every contact
        // message.
        this.third = MyApplication.getAppContext().getString(R.string.phonebook_icon);
    }

    public final void saveContactMessage(String chatId, Contact.Name name, List<Contact.Phone> list, Realm realm) {
        RealmList phones = new RealmList();
        realm.beginTransaction();
        for (Contact.Phone phone : list) {
            // Each phone is converted while the transaction is open; an empty list yields a
            // contact with no phones.
            phones.add(ContactPhoneMapper.createContactPhone(phone, realm));
        }
        ContactAttachment contactAttachment = realm.createObject(ContactAttachment.class);
        contactAttachment.setDisplayName(name.getName());
        contactAttachment.setCompany(name.getSurname());
        contactAttachment.setPhones(phones);
        Attachment createAttachment = realm.createObject(Attachment.class);
        // found again by its id when its row is sent (AttachmentDataManager)
        createAttachment.setId(ChatActivityUtils.generateToken());
        createAttachment.setRequestAttachmentUrl(ChatActivityUtils.generateToken());
        // Contacts are saved with transfer state 6 and, below, attachment type 5.
        createAttachment.setTransferState(6);
        createAttachment.setContact(contactAttachment);
        AttachmentDataManager.updateAttachmentType(createAttachment, 5, realm);
        MultiTypeHolder.saveMediaMessage(((CallTaskManager) this.second).createMessage(chatId, System.currentTimeMillis(), createAttachment, (String) this.third, realm), realm, chatId);
        realm.I();
    }
}
