/*
 * Abstract Realm model for a phone contact with phone, contact id and display label; its id is
 * read from the generated proxy.
 */
package app.chat.model;

import app.base.ByteCodec;
import app.alrinix.ActionHandler;

import io.realm.RealmObject;

public abstract class PhoneContact extends RealmObject {
    public abstract String getPhone();
    public abstract void setPhone(String phone);
    public abstract long getContactId();
    public abstract void setContactId(long id);
    public abstract String getDisplayLabel();

    /** The row's primary key (the Status table's id). */
    public final String getId() {
        return (String) ((io.realm.app_chat_model_PhoneContactRealmProxy) this).id;
    }

    /**
     * Stores ActionHandler's text for the input through setPhone, not the raw input.
     */
    public final void setPhoneFromText(String input) {
        String value = ((ByteCodec) new ActionHandler(input).target).text;
        setPhone(value);
    }
}
