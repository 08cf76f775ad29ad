package app.repository;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.concurrent.Executor;

import phone.PhoneUtils;

/**
 * The phone book, read on its executor: shared contacts are loaded from it and its contact
 * screens are opened for a number. Stored phone kinds (1 home, 2 other, 3 work, 4 mobile) map
 * to the phone book's types.
 */
public final class ContactRepository {

    public final Context context;
    public final Executor executor;

    public ContactRepository(Context context, Executor executor) {
        this.context = context.getApplicationContext();
        this.executor = executor;
    }

    /** The ordinal of a stored phone kind: 0 home, 1 other, 2 work, 3 mobile. */
    public static int parsePhoneType(int storedKind) {
        return PhoneUtils.categorize(storedKind);
    }

    /** The phone book's type for a phone kind ordinal. */
    public static int toContactsPhoneType(int kind) {
        switch (kind) {
            case 0:
                return Phone.TYPE_HOME;
            case 2:
                return Phone.TYPE_WORK;
            case 3:
                return Phone.TYPE_MOBILE;
            default:
                return Phone.TYPE_OTHER;
        }
    }

    /** Whether a contact of the phone book has number. */
    public static boolean isSaved(Context context, String number) {
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(lookup, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /**
     * Shows the phone book's contact that has number, or, when none has it, the screen that
     * adds a contact with that number.
     */
    public static void openNumber(Context context, String number) {
        Intent intent;
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(lookup, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0)));
            } else {
                intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
