/*
 * Holds a shared contact as a Realm model whose phone numbers live in a list of PhoneNumber rows,
 * reached through the generated proxy's n(). The static helpers read that list: getPhones turns
 * each row into a Contact.Phone, and getPrimaryNumber picks one number. setPhones writes the list
 * back, reusing list slots when the sizes match. The two string setters pass their argument
 * through ActionHandler and ByteCodec before storing the resulting text.
 */
package attachment.model;

import com.chat.android.conversation.attachment.contact.model.Contact;

import app.alrinix.ActionHandler;

import app.base.ByteCodec;

import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.OsList;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.attachment_model_ContactAttachmentRealmProxy;

import java.util.ArrayList;

@SuppressWarnings("unused")
public abstract class ContactAttachment extends RealmObject {

    /**
     * Builds one Contact.Phone per stored row, in list order, copying display name, type and
     * number; an empty list gives an empty ArrayList.
     */
    public static ArrayList<Contact.Phone> getPhones(ContactAttachment attachment) {
        final RealmList<PhoneNumber> phoneNumbersList = ((attachment_model_ContactAttachmentRealmProxy) attachment).n();
        ArrayList<Contact.Phone> phonesArray = new ArrayList<>();
        for (PhoneNumber number : phoneNumbersList) {
            Contact.Phone phone = new Contact.Phone(number.getDisplayName(), number.getType(), number.getNumber());
            phonesArray.add(phone);
        }
        return phonesArray;
    }

    public final void setPhones(RealmList<PhoneNumber> phonesList) {
        attachment_model_ContactAttachmentRealmProxy proxy = (attachment_model_ContactAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            // On the a-set path nothing is written unless d is set and e does not contain
            // "phonesList".
            if (!proxyState.d || proxyState.e.contains("phonesList")) {
                return;
            }
            // unmanaged numbers are copied into the realm before they are linked
            if (phonesList != null && !phonesList.s()) {
                Realm realm = (Realm) proxy.b.c;
                RealmList<PhoneNumber> managedList = new RealmList<>();
                for (PhoneNumber phone : phonesList) {
                    // Null entries and entries that are already RealmObjectProxy instances are
                    // added as they are; only the others go through f0.
                    if (phone != null && !(phone instanceof RealmObjectProxy)) {
                        managedList.add((PhoneNumber) realm.f0(phone));
                        continue;
                    }
                    managedList.add(phone);
                }
                phonesList = managedList;
            }
        }
        proxy.b.c.h();
        OsList list = proxy.b.b.B(proxy.a.e);
        // When the new list has as many entries as the stored one, each slot i is overwritten with
        // U. Otherwise J() runs and every entry is appended with k. So a stored list of 3 given 3
        // numbers is updated in place, but given 2 it takes the J-then-append path.
        if (phonesList != null && phonesList.size() == list.X()) {
            int size = phonesList.size();
            for (int i = 0; i < size; i++) {
                PhoneNumber phone = phonesList.get(i);
                // Each entry passes through proxy.b.a before its row key is read from the entry's
                // own proxy state.
                proxy.b.a(phone);
                list.U(i, ((RealmObjectProxy) phone).a().b.O());
            }
        } else {
            list.J();
            // A null phonesList still reaches J() before this return.
            if (phonesList == null) {
                return;
            }
            int size = phonesList.size();
            for (int i = 0; i < size; i++) {
                PhoneNumber phone = phonesList.get(i);
                proxy.b.a(phone);
                list.k(((RealmObjectProxy) phone).a().b.O());
            }
        }
    }

    /**
     * Returns the first entry whose number is non-null and non-empty, so ["", null entry, "123"]
     * gives "123". A null or empty list, or one with no usable number, gives the empty string,
     * never null.
     */
    public static String getPrimaryNumber(ContactAttachment attachment) {
        RealmList<PhoneNumber> phones = ((attachment_model_ContactAttachmentRealmProxy) attachment).n();

        if (phones != null && !phones.isEmpty()) {
            for (int i = 0; i < phones.size(); i++) {
                if (phones.get(i) != null && phones.get(i).getNumber() != null && !phones.get(i).getNumber().isEmpty()) {
                    return phones.get(i).getNumber();
                }
            }
        }

        return "";
    }

    public final void setDisplayName(String displayName) {
        // The stored value is the text field of the ByteCodec that ActionHandler builds from the
        // argument, not the argument itself, so the null check below tests that result.
        String value = ((ByteCodec) new ActionHandler(displayName).target).text;
        attachment_model_ContactAttachmentRealmProxy proxy = (attachment_model_ContactAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (value == null) {
                    row.j().F(proxy.a.f, row.O());
                } else {
                    row.j().G(proxy.a.f, row.O(), value);
                }
            }
        } else {
            proxyState.c.h();
            if (value == null) {
                proxy.b.b.l(proxy.a.f);
            } else {
                proxy.b.b.d(proxy.a.f, value);
            }
        }
    }

    public final void setCompany(String company) {
        // Same transformation as setDisplayName, writing column g instead of f.
        String value = ((ByteCodec) new ActionHandler(company).target).text;
        attachment_model_ContactAttachmentRealmProxy proxy = (attachment_model_ContactAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (value == null) {
                    row.j().F(proxy.a.g, row.O());
                } else {
                    row.j().G(proxy.a.g, row.O(), value);
                }
            }
        } else {
            proxyState.c.h();
            if (value == null) {
                proxy.b.b.l(proxy.a.g);
            } else {
                proxy.b.b.d(proxy.a.g, value);
            }
        }
    }
}
