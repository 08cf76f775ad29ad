/*
 * Background task that carries a chat id, a contact name and a phone list. When run, it saves them
 * as a contact message through ContactMessageSender, using the task's own realm.
 */
package app.attachment5;

import com.chat.android.conversation.attachment.contact.model.Contact;

import background.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

public final class ContactSendTask extends BackgroundTask {
    public final Contact.Name contact;
    public final ContactMessageSender sender;
    public final String chatId;
    public final List<Contact.Phone> contacts;

    public ContactSendTask(ContactMessageSender sender, String chatId, Contact.Name name, ArrayList<Contact.Phone> phones) {
        this.sender = sender;
        this.chatId = chatId;
        this.contact = name;
        this.contacts = phones;
    }

    @Override
    public final void run() {
        this.sender.saveContactMessage(this.chatId, this.contact, this.contacts, (io.realm.Realm) this.realm);
    }
}
