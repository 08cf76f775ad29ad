package app.repository;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.chat.android.conversation.attachment.contact.model.Contact;

import java.util.ArrayList;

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
    /**
     * The picked phone book contact at uri, to share: its given and family name (the display name
     * when it has none) and its numbers, each of a stored phone kind and no member id yet; null when it can't be read.
     */
    public Contact loadContact(Uri uri) {
        String id;
        String name;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            id = cursor.getString(0);
            name = cursor.getString(1);
        }
        String surname = "";
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME},
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[]{id, StructuredName.CONTENT_ITEM_TYPE}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
                surname = cursor.getString(1) == null ? "" : cursor.getString(1);
            }
        }
        ArrayList<Contact.Phone> phones = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER, Phone.TYPE}, Phone.CONTACT_ID + "=?", new String[]{id}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                phones.add(new Contact.Phone(cursor.getString(0), PhoneUtils.normalizeType(cursor.getInt(1)), ""));
            }
        }
        return new Contact(new Contact.Name(name, surname), phones);
    }
}
