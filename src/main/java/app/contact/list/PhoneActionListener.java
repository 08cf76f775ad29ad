/*
 * Handles a click on a phone row or on one of its icons, with the action code fixed at
 * construction choosing what happens. A select click flips four things together: the row's
 * checkbox, its highlight, its membership in the adapter's selectedPhones, and the phone's own
 * selected flag. Call, video call and message clicks first make sure a member record exists for
 * the row's label and number in the activity's realm. They then request call permission or open a
 * conversation. Any other code, INVITE included, sends an invite to the number.
 */
package app.contact.list;

import app.base.BaseActivity;
import app.core.PhenotypeFlagsProvider;
import androidx.core.content.ContextCompat;
import app.executor.ContactImporter;
import phone.PhoneUtils;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.contact.model.Contact;

import io.realm.n0_2;

import java.util.ArrayList;

public final class PhoneActionListener implements View.OnClickListener
{
    public final int action;
    public final ContactPhoneViewHolder holder;
    public final ContactPhoneItem item;

    /**
     * These codes are passed in by PhoneListAdapter. The switch matches only SELECT, CALL,
     * VIDEO_CALL and MESSAGE by name, so INVITE reaches the default branch.
     */
    interface Action
    {
        int SELECT          = 0;
        int CALL            = 1;
        int VIDEO_CALL      = 2;
        int MESSAGE         = 3;
        int INVITE          = 4;
    }

    public PhoneActionListener(ContactPhoneViewHolder holder, ContactPhoneItem item, int action)
    {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v)
    {
        ContactPhoneViewHolder holder = this.holder;
        ContactPhoneItem item = this.item;

        switch (action)
        {
            case Action.SELECT:
                CompoundButton checkBox = holder.checkBox;
                // The new state is the inverse of the current one, so each click toggles it; the
                // listener is set on the whole row.
                boolean isChecked = !checkBox.isChecked();
                checkBox.setChecked(isChecked);

                PhoneListAdapter adapter = holder.adapter;
                View itemView = holder.itemView;
                if (isChecked)
                    itemView.setBackgroundColor(ContextCompat.getColor(adapter.activity,
                            R.color.chatin_colorSurface3));
                else
                    itemView.setBackground(null);
                Contact.Phone phone = item.phone;
                ArrayList<Contact.Phone> selectedPhones = adapter.selectedPhones;
                if (isChecked)
                {
                    // selectedPhones is a list, so the contains check keeps a phone from being
                    // added twice; setContacts fills it with every phone at the start.
                    if (!selectedPhones.contains(phone))
                        selectedPhones.add(phone);
                }
                else
                {
                    selectedPhones.remove(phone);
                }
                // Stored on the phone so that onBindViewHolder can restore the checkbox and
                // background after the row is recycled.
                item.phoneData.setSelected(isChecked);
                break;

            case Action.CALL:
                String callTo = item.label;
                adapter = holder.adapter;
                new ContactImporter();
                BaseActivity activity = adapter.activity;
                n0_2 realm = activity.getRealm();
                ContactImporter.findOrCreateMember(callTo, item.number, realm);
                // The boolean selects video: false here, true in the VIDEO_CALL branch.
                new PhenotypeFlagsProvider(3).requestCallPermission(activity, callTo, false);
                break;

            case Action.VIDEO_CALL:
                callTo = item.label;
                adapter = holder.adapter;
                new ContactImporter();
                activity = adapter.activity;
                realm = activity.getRealm();
                ContactImporter.findOrCreateMember(callTo, item.number, realm);
                new PhenotypeFlagsProvider(3).requestCallPermission(activity, callTo, true);
                break;

            case Action.MESSAGE:
                callTo = item.label;
                adapter = holder.adapter;
                new ContactImporter();
                activity = adapter.activity;
                realm = activity.getRealm();
                ContactImporter.findOrCreateMember(callTo, item.number, realm);
                Intent intent = ConversationActivity.createTalkerIntent(activity, callTo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;

            default:
                PhoneUtils.sendInvite(holder.adapter.activity, item.number);
                break;
        }
    }
}
