package app.attachment5;

import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.ContactMessageModel;
import com.chat.android.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

import app.attachment4.AttachmentUploader;
import app.attachment4.ContactUploader;

import app.message.MessageCallback;

public final class ContactAttachmentHandler implements AttachmentHandler {
    @Override
    public final boolean prepareContent(AttachmentMessageModel model) {
        ContactMessageModel contactModel = (ContactMessageModel) model;
        Contact.Name name = contactModel.contactName;
        List<Contact.Phone> list = contactModel.phones;
        Contact contact = new Contact(name, list);
        try {
            // The serialised contact is parsed back as a JSON object before it is stored. Output
            // that is not an object, or any serialisation error, returns false.
            contactModel.displayName = new JSONObject(JsonUtil.mapper.writeValueAsString(contact)).toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final AttachmentUploader obtainCache(String key, MessageCallback messageCallback) {
        ContactUploader contactUploader;
        synchronized (ContactUploader.class) {
            contactUploader = (ContactUploader) ContactUploader.pending.get(key);
        }
        return contactUploader == null ? new ContactUploader(messageCallback) : contactUploader;
    }
}
