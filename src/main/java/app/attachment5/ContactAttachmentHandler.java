/*
 * Prepares contact-card attachments and supplies their uploaders. prepareContent turns a contact
 * message model's name and phone list into JSON text stored on the model as displayName.
 * obtainCache reuses the contact uploader already pending under a key, or creates one bound to the
 * given callback.
 */
package app.attachment5;

import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.ContactMessageModel;
import com.chat.android.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

import app.attachment4.AttachmentUploader;

import app.message.MessageCallback;

public final class ContactAttachmentHandler implements AttachmentHandler {
    @Override
    public final boolean prepareContent(AttachmentMessageModel model) {
        // The model must be a ContactMessageModel; this cast sits outside the try, so another type
        // throws instead of returning false. A failure to serialize or re-parse the JSON returns
        // false.
        ContactMessageModel contactModel = (ContactMessageModel) model;
        Contact.Name name = contactModel.name;
        List<Contact.Phone> list = contactModel.contacts;
        Contact contact = new Contact(name, list);
        try {
            contactModel.displayName = new JSONObject(JsonUtil.mapper.writeValueAsString(contact)).toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final AttachmentUploader obtainCache(String key, MessageCallback messageCallback) {
        app.attachment4.ContactAttachmentHandler contactUploader;
        synchronized (app.attachment4.ContactAttachmentHandler.class) {
            contactUploader = (app.attachment4.ContactAttachmentHandler) app.attachment4.ContactAttachmentHandler.pending.get(key);
        }
        return contactUploader == null ? new app.attachment4.ContactAttachmentHandler(messageCallback) : contactUploader;
    }
}
