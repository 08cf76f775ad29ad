/*
 * Handles clicks on a contact card in a chat, with one of four behaviours fixed at construction.
 * Action 0 opens the system insert-or-edit contact screen, prefilled with the shared contact's
 * name and up to three phone numbers. Action 1 opens the first number. Action 2 messages a member
 * linked to the contact, and asks which one when there are several. Any other action either
 * forwards the click to the loading view or resends the contact message and restores the send
 * state.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.conversation.view.ContactView;
import com.chat.android.messageModel.AttachmentMessageModel;

import app.base.BaseActivity;
import app.chat.sync.AttachmentDataManager;
import app.chat.util.ChatActivityUtils;
import app.click.DialogBuilder;
import app.click.DialogParams;
import app.dialog.DialogHolder;
import app.executor.ContactImporter;
import app.members.MemberChatClickListener;
import app.repository.ContactRepository;

import attachment.model.PhoneNumber;

import io.realm.RealmList;
import io.realm.n0_2;
import io.realm.attachment_model_ContactAttachmentRealmProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactClickListener implements View.OnClickListener {

    /**
     * These constants match the case labels in onClick; any other action value falls to the
     * default branch.
     */
    private final int VIEW_CONTACT = 0;
    private final int ADD_CONTACT = 1;
    private final int MEMBER_CLICK = 2;
    public final int action;
    public final ContactView contactView;

    public ContactClickListener(final ContactView contactView,final int action) {
        this.contactView = contactView;
        this.action = action;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (action) {
            case VIEW_CONTACT: {
                int defaultValue = ContactView.DEFAULT_VALUE;
                final Context c = contactView.getContext();
                // The joining space gives the string at least one character, so the isEmpty test
                // below passes even when both name parts are empty.
                String name = ((attachment_model_ContactAttachmentRealmProxy)contactView.contactModel).m() + " "
                        + ((attachment_model_ContactAttachmentRealmProxy)contactView.contactModel).o();
                RealmList phones = ((attachment_model_ContactAttachmentRealmProxy)contactView.contactModel).n();
                // ACTION_INSERT_OR_EDIT lets the user either add a new contact or merge the data
                // into an existing one.
                final Intent addIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                if (!TextUtils.isEmpty(name)){
                    addIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                }
                // Each of the first three numbers fills the primary, secondary or tertiary phone
                // extra, with its stored type mapped to a Contacts phone type. Any later numbers
                // are left out. For example, a contact with two numbers fills only the first two
                // slots.
                if (phones.size() > 0){
                    addIntent.putExtra(ContactsContract.Intents.Insert.PHONE, ((PhoneNumber)phones.get(0)).getDisplayName());
                    addIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactRepository.toContactsPhoneType(ContactRepository.parsePhoneType(((PhoneNumber)phones.get(0)).getType())));
                }
                if (phones.size() > 1){
                    addIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, ((PhoneNumber)phones.get(1)).getDisplayName());
                    addIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactRepository.toContactsPhoneType(ContactRepository.parsePhoneType(((PhoneNumber)phones.get(1)).getType())));
                }
                if (phones.size() > 2){
                    addIntent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, ((PhoneNumber)phones.get(2)).getDisplayName());
                    addIntent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactRepository.toContactsPhoneType(ContactRepository.parsePhoneType(((PhoneNumber)phones.get(2)).getType())));
                }
                // This flag is required when starting an activity from a Context that is not an
                // Activity, and the view's context is not guaranteed to be one.
                addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(addIntent);
                break;
            }
            case ADD_CONTACT: {
                int defaultValue = ContactView.DEFAULT_VALUE;
                final Context c = contactView.getContext();
                // Only the first phone number is used; a contact with no numbers makes get(0)
                // throw.
                ContactRepository.openNumber(c,
                        ((PhoneNumber)((attachment_model_ContactAttachmentRealmProxy)contactView.contactModel).n().get(0))
                                .getDisplayName());
                break;
            }
            case MEMBER_CLICK:
                // With more than one member, a list dialog offers a send-to line for each name.
                // MemberChatClickListener handles the choice, using the member id list, the name
                // list and the realm.
                if (contactView.memberIds.size() > 1) {
                    // Lets the user pick which member to message.
                    DialogHolder dialogHolder = contactView.dialogHolder;
                    n0_2 realm = contactView.conversationItem.getRealm();
                    ArrayList<String> options = new ArrayList<>();
                    Iterator iterator = contactView.memberNames.iterator();
                    while (iterator.hasNext()) {
                        options.add(((BaseActivity) dialogHolder.activity).getString(R.string.sendMessageToMember, (String) iterator.next()));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>((BaseActivity) dialogHolder.activity, R.layout.only_textview, options);
                    DialogBuilder builder = new DialogBuilder((BaseActivity) dialogHolder.activity);
                    DialogParams params = builder.params;
                    params.cancelable = true;
                    MemberChatClickListener listener = new MemberChatClickListener(contactView.memberIds, contactView.memberNames, realm);
                    params.adapter = adapter;
                    params.clickListener = listener;
                    Dialog dialog = builder.create();
                    // The dialog is stored on the holder before it is shown, so the holder keeps a
                    // reference to it.
                    dialogHolder.dialog = dialog;
                    dialog.show();
                }
                else
                {
                    // Here there is at most one member id; an empty list makes get(0) throw
                    // IndexOutOfBoundsException.
                    String memberId = (String) contactView.memberIds.get(0);
                    // The conversation opens only when the current screen is not already a
                    // conversation with this member. The member record is found or created first,
                    // and a null result means no conversation is opened.
                    if (!(contactView.conversationItem.getCurrentActivity() instanceof ConversationActivity)
                            || !((ConversationActivity) contactView.conversationItem.getCurrentActivity()).talkerId.equals(memberId))
                    {
                        new ContactImporter();
                        if(ContactImporter.findOrCreateMember(memberId, (String) contactView.memberNames.get(0), contactView.conversationItem.getRealm()) != null) {
                            ChatActivityUtils.openConversation(memberId);
                        }
                    }
                }
                break;
            default:
                // While the loading view is visible, clicking the card forwards the click to it,
                // hides the send icon and switches the label to the sending text.
                if(contactView.loadingView.getVisibility() == View.VISIBLE){
                    contactView.loadingView.callOnClick();
                    contactView.sendIcon.setVisibility(View.GONE);
                    contactView.sendTextView.setText(MyApplication.getAppContext().getString(R.string.sending));
                }else{
                    // Otherwise the attachment message is set to status 11 and reported as sent
                    // through the application callback handler. Any exception is only logged, and
                    // the send icon and label are restored either way.
                    ConversationItem conversation = contactView.conversationItem;
                    try {
                        AttachmentDataManager dataManager = new AttachmentDataManager();
                        AttachmentMessageModel transferModel = (AttachmentMessageModel) conversation.getMessageModel();
                        dataManager.updateAttachmentStatus(transferModel, 11, conversation.getRealm());
                        MyApplication.getInstance().callbackHandler.onMessageSent(transferModel);
                    }catch (Exception e){
                        Log.e("ContactClickListener", "Resend of contact message failed", e);
                    }
                    contactView.sendIcon.setVisibility(View.VISIBLE);
                    contactView.sendTextView.setText(MyApplication
                            .getAppContext().getString(R.string.send));
                }
                break;
        }
    }
}
