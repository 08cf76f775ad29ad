package phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.chat.android.R;

/**
 * A contact's phone kinds and the invite sent to a number that is not a member. A kind is held
 * as its ordinal plus one: 1 home, 2 other, 3 work, 4 mobile.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** The kind of a phone of the contacts provider's type. */
    public static int normalizeType(int type) {
        switch (type) {
            case Phone.TYPE_HOME:
            case Phone.TYPE_FAX_HOME:
                return 1;
            case Phone.TYPE_WORK:
            case Phone.TYPE_FAX_WORK:
            case Phone.TYPE_WORK_PAGER:
            case Phone.TYPE_COMPANY_MAIN:
                return 3;
            case Phone.TYPE_MOBILE:
            case Phone.TYPE_WORK_MOBILE:
                return 4;
            default:
                return 2;
        }
    }

    /** The ordinal of a kind: 0 home, 1 other, 2 work, 3 mobile. */
    public static int categorize(int kind) {
        return kind - 1;
    }

    /** Opens the messaging app with the invite text addressed to number. */
    public static void sendInvite(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number)));
        intent.putExtra("sms_body", activity.getString(R.string.inviteSms));
        activity.startActivity(intent);
    }
}
