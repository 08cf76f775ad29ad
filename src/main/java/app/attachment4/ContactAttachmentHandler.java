/*
 * Handles contact-card attachments. buildContactMessage parses the JSON held in the model's
 * displayName and turns it into Realm ContactAttachment and Attachment objects, then starts a
 * profile image save for the contact's primary number. cancelUpload and onUploadSuccess follow the
 * pending-map pattern of the other handlers, but this success path leaves the static queue
 * untouched.
 */
package app.attachment4;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.ContactMessageModel;

import app.chat.sync.AttachmentDataManager;
import app.chat.sync.ContactPhoneMapper;

import app.base.ApiConfig;
import app.base.AttachmentApiKey;

import app.upload.ApiClient;

import app.mediapreview.MediaPreviewHandler;

import app.media2.SaveImageTask;

import app.executor.FifthTaskQueue;

import app.message.MessageCallback;

import task.BackgroundTask;

import attachment.model.Attachment;
import attachment.model.ContactAttachment;
import attachment.model.PhoneNumber;

import okhttp3.OkHttpClient;

import io.realm.RealmList;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContactAttachmentHandler extends AttachmentUploader {
    public static final HashMap pending = new HashMap();
    public static final Stack queue = new Stack();
    public okhttp3.Call call;

    public ContactAttachmentHandler(MessageCallback messageCallback) {
        this.label = MyApplication.getAppContext().getString(R.string.phonebook_icon);
    }

    /**
     * Needs an open Realm write transaction, because createObject is called on realm. Malformed
     * JSON, or a missing name, surname, number, type or memberServerId field, throws JSONException
     * to the caller.
     */
    public static Attachment buildContactMessage(ContactAttachmentHandler contactAttachmentHandler, ContactMessageModel contactMessageModel, Realm realm) throws JSONException {
        contactAttachmentHandler.getClass();
        String json = contactMessageModel.displayName;
        JSONObject contactJson = new JSONObject(json);
        // surname starts as the same empty string, so with no displayName object both name parts
        // stay empty.
        String firstName = "";
        String surname = firstName;
        if (contactJson.has("displayName")) {
            JSONObject displayNameJson = contactJson.getJSONObject("displayName");
            firstName = displayNameJson.getString("name");
            surname = displayNameJson.getString("surname");
        }
        RealmList realmList = new RealmList();
        // nPhonesArray wins over phonesArray when both are present; its entries are objects
        // carrying number, type and memberServerId.
        if (contactJson.has("nPhonesArray")) {
            JSONArray phonesArray = contactJson.getJSONArray("nPhonesArray");
            for (int i = 0; i < phonesArray.length(); i++) {
                String number = ((JSONObject) phonesArray.get(i)).getString("number");
                int type = ((JSONObject) phonesArray.get(i)).getInt("type");
                PhoneNumber contactPhone = ContactPhoneMapper.createContactPhone(new Contact.Phone(number, type, ((JSONObject) phonesArray.get(i)).getString("memberServerId")), realm);
                // The contains check stops a phone equal to one already collected from being added
                // twice.
                if (!realmList.contains(contactPhone)) {
                    realmList.add(contactPhone);
                }
            }
        } else if (contactJson.has("phonesArray")) {
            JSONArray plainPhonesArray = contactJson.getJSONArray("phonesArray");
            for (int i = 0; i < plainPhonesArray.length(); i++) {
                // Plain entries are bare strings. Empty ones are skipped, and the rest get type 1
                // and an empty memberServerId.
                String number = plainPhonesArray.getString(i);
                if (!number.isEmpty()) {
                    PhoneNumber contactPhone = ContactPhoneMapper.createContactPhone(new Contact.Phone(number, 1, ""), realm);
                    if (!realmList.contains(contactPhone)) {
                        realmList.add(contactPhone);
                    }
                }
            }
            // Without a display name, the first phone number is used as the name
            if (!realmList.isEmpty() && firstName.isEmpty()) {
                // The loop stops at the first non-empty entry, which must exist because realmList
                // is non-empty. For ["", "123"], index 0 yields "" and index 1 yields "123".
                for (int i = 0; firstName.isEmpty(); i++) {
                    firstName = plainPhonesArray.getString(i);
                }
            }
        }
        AttachmentDataManager attachmentDataManager = (AttachmentDataManager) contactAttachmentHandler.processor;
        Contact.Name name = new Contact.Name(firstName, surname);
        attachmentDataManager.getClass();
        // The name goes through setDisplayName and the surname from the JSON is stored through
        // setCompany.
        ContactAttachment contactAttachment = (ContactAttachment) realm.createObject(ContactAttachment.class);
        contactAttachment.setDisplayName(name.getName());
        contactAttachment.setCompany(name.getSurname());
        contactAttachment.setPhones(realmList);
        Attachment attachment = (Attachment) realm.createObject(Attachment.class);
        attachment.setRequestAttachmentUrl(contactMessageModel.mimeType);
        attachment.setTransferState(6);
        attachment.setContact(contactAttachment);
        attachmentDataManager.refreshAttachmentType(contactMessageModel, 7, realm);
        String primaryNumber = ContactAttachment.getPrimaryNumber(contactAttachment);
        // The image save only starts for a non-empty primary number; with no phones the attachment
        // is still returned.
        if (primaryNumber != null && !primaryNumber.isEmpty()) {
            SaveImageTask saveImageTask = new SaveImageTask();
            saveImageTask.conversationId = primaryNumber;
            if (MyApplication.getInstance().themeManager.isEnabled()) {
                final Object mediaType = ApiClient.MEDIA_TYPE_JPEG;
                final OkHttpClient client = ApiClient.buildClient(null);
                final String sessionSecret = MyApplication.getInstance().sessionSecret;
                // enqueue is asynchronous: the request carries the session secret as token and the
                // primary number as memberServerId, and it completes on OkHttp's thread while
                // saveImageTask.execute below runs straight away.
                client.newCall(ApiClient.createGetRequest(ApiConfig.getInstance().getUrl(AttachmentApiKey.GET_MEMBERS_PROFILE_IMAGE_URL) + "?token=" + sessionSecret + "&memberServerId=" + primaryNumber)).enqueue(new MediaPreviewHandler(saveImageTask, 0));
            }
            saveImageTask.execute(new Void[0]);
        }
        return attachment;
    }

    @Override // app.attachment4.AttachmentUploader
    public final void cancelUpload(AttachmentMessageModel attachmentMessageModel) {
        try {
            // Exceptions are swallowed, so a failed cancel is silent.
            pending.remove(attachmentMessageModel.uniqueId);
            new FifthTaskQueue().enqueue(new BackgroundTask(this, 2));
        } catch (Exception e) {
        }
    }

    @Override // app.attachment4.AttachmentUploader
    public final void onUploadSuccess(String id, io.realm.n0_2 realm) {
        // Unlike the audio, file, image and location handlers, nothing is removed from the static
        // queue here.
        markPending(id, this.call);
    }
}
