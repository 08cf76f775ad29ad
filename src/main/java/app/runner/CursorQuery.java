package app.runner;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.chat.android.MyApplication;

import app.chat.sync.TypedHandler;
import app.contacts.ContactQuery;

/**
 * The phone book's query of the phone-book sync (TypedHandler kind 19): every phone number with
 * its contact's name, by name, into cursors[0]; null when the contacts cannot be read.
 */
public final class CursorQuery implements Runnable {

    public final TypedHandler handler;
    public final Cursor[] cursors;

    public CursorQuery(TypedHandler handler, Cursor[] cursors) {
        this.handler = handler;
        this.cursors = cursors;
    }

    @Override
    public final void run() {
        try {
            cursors[0] = MyApplication.getAppContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactQuery.BASIC_PROJECTION, null, null,
                    "display_name ASC");
        } catch (SecurityException e) {
            cursors[0] = null;
        }
    }
}
