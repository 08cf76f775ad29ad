/*
 * Click handler for the contact details screen whose action depends on the position given at
 * construction. Position 0 opens a conversation with the activity's talker. Any other position
 * launches the system insert-or-edit contact screen, prefilled from the activity's Contact with
 * its name and up to three phone numbers with their type labels.
 */
package app.ui;

import android.content.Intent;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents;
import android.text.TextUtils;
import android.view.View;

import app.contacts.PhoneTypeHelper;

import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.contact.ContactDetailsActivity;
import com.chat.android.conversation.attachment.contact.model.Contact;

public final class ContactActionListener implements View.OnClickListener {

    public ContactActionListener(ContactDetailsActivity activity, int position) {

        this.position = position ;
        this.activity = activity ;
    }
    @Override
    public final void onClick(View view) {

        // The default branch is written first but still matches only positions other than 0.
        switch (position) {

            default: {

                ContactDetailsActivity activity = this.activity ;
                Contact contact_data = activity.contact ;
                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setType(Contacts.CONTENT_ITEM_TYPE);
                // The name extra is added only when the name is non-empty; otherwise the editor's
                // name field is left blank.
                if (TextUtils.isEmpty(contact_data.getDisplayName().getName()) == false) {

                    intent.putExtra(Intents.Insert.NAME, contact_data.getDisplayName().getName()) ;
                }
                // Phones fill the primary, secondary and tertiary slots in list order. A list of
                // two fills only the first two slots, and entries past the third are dropped.
                if (contact_data.getNewVersionPhonesArray().size() > 0) {

                    intent.putExtra(Intents.Insert.PHONE, contact_data.getNewVersionPhonesArray().get(0).getNumber()) ;
                    // The stored type is converted to a code and then to a label before it goes
                    // into the extra.
                    intent.putExtra(Intents.Insert.PHONE_TYPE, PhoneTypeHelper.getPhoneTypeLabel(PhoneTypeHelper.getPhoneTypeCode(contact_data.getNewVersionPhonesArray().get(0).getType()))) ;
                }
                if (contact_data.getNewVersionPhonesArray().size() > 1) {

                    intent.putExtra(Intents.Insert.SECONDARY_PHONE, contact_data.getNewVersionPhonesArray().get(1).getNumber()) ;
                    intent.putExtra(Intents.Insert.SECONDARY_PHONE_TYPE, PhoneTypeHelper.getPhoneTypeLabel(PhoneTypeHelper.getPhoneTypeCode(contact_data.getNewVersionPhonesArray().get(1).getType()))) ;
                }
                if (contact_data.getNewVersionPhonesArray().size() > 2) {

                    intent.putExtra(Intents.Insert.TERTIARY_PHONE, contact_data.getNewVersionPhonesArray().get(2).getNumber()) ;
                    intent.putExtra(Intents.Insert.TERTIARY_PHONE_TYPE, PhoneTypeHelper.getPhoneTypeLabel(PhoneTypeHelper.getPhoneTypeCode(contact_data.getNewVersionPhonesArray().get(2).getType()))) ;
                }
                // FLAG_ACTIVITY_NEW_TASK starts the contacts editor in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                activity.startActivity(intent) ;
                break ;
            }
            case 0: {

                ContactDetailsActivity activity = this.activity ;
                Intent intent = ConversationActivity.createTalkerIntent(activity, activity.talkerId) ;
                activity.startActivity(intent) ;
                break ;
            }
        }
    }
    public final int position ;
    public final ContactDetailsActivity activity ;
}
