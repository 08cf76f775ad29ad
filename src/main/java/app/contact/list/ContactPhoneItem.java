/*
 * Turns one Contact.Phone into the display data for a phone row: the number, a label taken from
 * the phone's member server id, and an icon chosen by the phone's normalized type category. Both
 * phone and phoneData refer to the same object passed in.
 */
package app.contact.list;

import phone.PhoneUtils;

import com.chat.android.R;
import com.chat.android.conversation.attachment.contact.model.Contact;

public final class ContactPhoneItem
{
    public final Contact.Phone phone;
    public final Contact.Phone phoneData;

    public int iconRes;
    public final String label;
    public final String number;

    public ContactPhoneItem(Contact.Phone phone)
    {
        this.iconRes = R.drawable.ic_baseline_stay_current_portrait_24;
        this.phone = phone;
        this.number = phone.getNumber();
        this.phoneData = phone;
        this.label = phone.getMemberServerId();
        int type = PhoneUtils.normalizeType(phone.getType());
        // Categories 0 to 3 pick the home, call, business and portrait icons; any other result
        // keeps the portrait default set at the start.
        switch (PhoneUtils.categorize(type))
        {
            case 0:
                this.iconRes = R.drawable.ic_baseline_home_24;
                break;
            case 1:
                this.iconRes = R.drawable.ic_baseline_call_24;
                break;
            case 2:
                this.iconRes = R.drawable.ic_baseline_business_24;
                break;
            case 3:
                this.iconRes = R.drawable.ic_baseline_stay_current_portrait_24;
                break;
        }
    }
}
