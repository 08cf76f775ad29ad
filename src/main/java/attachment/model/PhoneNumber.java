/*
 * Models one stored phone entry (display name, number, type). lookupDisplayName finds a chat user
 * by displayed phone number, takes the name of that user's group record, and can write that name
 * back into the matching PhoneNumber row.
 */
package attachment.model;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;

import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.internal.Row;
import io.realm.attachment_model_PhoneNumberRealmProxy;

@SuppressWarnings("unused")
public abstract class PhoneNumber extends RealmObject {

    public abstract String getDisplayName();

    /**
     * Same two-path write as the other setters, on column g; lookupDisplayName calls it inside a
     * transaction it opens itself.
     */
    public final void setDisplayName(String displayName) {
        attachment_model_PhoneNumberRealmProxy proxy = (attachment_model_PhoneNumberRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (displayName == null) {
                    row.j().F(proxy.a.g, row.O());
                } else {
                    row.j().G(proxy.a.g, row.O(), displayName);
                }
            }
        } else {
            proxyState.c.h();
            if (displayName == null) {
                proxy.b.b.l(proxy.a.g);
            } else {
                proxy.b.b.d(proxy.a.g, displayName);
            }
        }
    }

    /**
     * Description: The phone number
     */
    public abstract String getNumber();

    /**
     * Description: Type of phone
     *
     * @return a digit representing the number type
     */
    public abstract int getType();

    /**
     * Query the database given the data.
     *
     * @param phoneNumber phone number to query database
     * @return {@link String} contact display name
     */
    public static String lookupDisplayName(String phoneNumber, boolean storePhoneWithDisplayName, io.realm.n0_2 realm) {
        // Starts as the empty string, so without a matching user or group record the method
        // returns ""; a group record whose getName() is null makes it return null.
        String groupMemberName = "";
        RealmQuery query = realm.n0(ChatUser.class);
        query.c("phoneNumberDisplay", phoneNumber, 1);
        ChatUser chatUser = (ChatUser) query.n();

        GroupRecord groupRecord = null;
        if (chatUser != null) {
            groupRecord = chatUser.getMember();
        }

        if (groupRecord != null) {
            groupMemberName = groupRecord.getName();
        }

        // The write-back needs the flag and a non-empty name. Only the single PhoneNumber returned
        // for a number equal to phoneNumber is renamed, and beginTransaction runs only when such a
        // row exists.
        if (storePhoneWithDisplayName && !(groupMemberName == null || groupMemberName.isEmpty())) {
            ///store the new name in this row
            PhoneNumber phone = (PhoneNumber) SharedStaticHelpers.findFirstEqualTo(realm, PhoneNumber.class, "number", phoneNumber);
            if (phone != null) {
                realm.beginTransaction();
                phone.setDisplayName(groupMemberName);
                realm.I();
            }

        }

        return groupMemberName;
    }
}
