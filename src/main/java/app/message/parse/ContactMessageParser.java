/*
 * Turns contact messages into ContactMessageModel objects from two sources: pushed JSON, where a
 * single "contact" string is the whole payload, or a stored Message2, where name parts, phone
 * numbers, attachment id and transfer state come from the record's contact attachment.
 * MessageParsers registers it under message type 6.
 */
package app.message.parse;

import attachment.model.Attachment;
import attachment.model.ContactAttachment;
import app.message.model.MessageModel;
import app.model2.Message2;

import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.exceptions.JsonValueException;
import com.chat.android.messageModel.ContactMessageModel;

import io.realm.attachment_model_ContactAttachmentRealmProxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactMessageParser implements MessageParser {

	@Override
	public final MessageModel fromJson(JSONObject data) throws JsonValueException, JSONException {
		// When a "file" object exists the contact must sit inside it. A top-level "contact" is
		// then ignored, and a missing one inside "file" throws JsonValueException.
		if (data.has("file")) {
			JSONObject fileObj = data.getJSONObject("file");
			if (!fileObj.has("contact")) {
				throw new JsonValueException();
			}
			String contact = fileObj.getString("contact");
			return new ContactMessageModel(contact);
		} else {
			if (!data.has("contact")) {
				throw new JsonValueException();
			}
			String contact = data.getString("contact");
			return new ContactMessageModel(contact);
		}
	}

	@Override
	public final MessageModel fromRecord(Message2 message) {
		Attachment attachment = message.getAttachment();
		ContactAttachment contact = attachment.getContact();
		// The cast requires the stored contact to be an attachment_model_ContactAttachmentRealmProxy instance; any other ContactAttachment
		// type throws ClassCastException.
		attachment_model_ContactAttachmentRealmProxy contactProxy = (attachment_model_ContactAttachmentRealmProxy) contact;
		String firstName = contactProxy.m();
		String lastName = contactProxy.o();

        ContactMessageModel model = new ContactMessageModel();
        model.name = new Contact.Name(firstName, lastName);
		// Phones come from the static helper, which is given the attachment as stored rather than
		// the cast proxy.
		model.contacts = ContactAttachment.getPhones(contact);
		model.attachmentId = attachment.getId();
        model.mimeType = "";
        model.setTransferState(attachment.getTransferState());
		return model;
	}
}
