package app.contacts;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.chat.android.MyApplication;

/** Phone number types of a shared contact, as the phone book's contact editor takes them. */
public final class PhoneTypeHelper {
    private PhoneTypeHelper() {
    }

    /** A phone book type (TYPE_HOME … TYPE_MMS) stays; any other value becomes TYPE_OTHER. */
    public static int getPhoneTypeCode(int type) {
        return type >= Phone.TYPE_HOME && type <= Phone.TYPE_MMS ? type : Phone.TYPE_OTHER;
    }

    /** The phone book's own label for a type, in the device's language. */
    public static String getPhoneTypeLabel(int code) {
        return Phone.getTypeLabel(MyApplication.getAppContext().getResources(), code, "").toString();
    }
}
