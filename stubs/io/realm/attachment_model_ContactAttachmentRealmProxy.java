// Stand-in for Realm's generated proxy of ContactAttachment: a managed object of table
// "AttachmentContact" whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.ContactAttachment;
import attachment.model.PhoneNumber;

public class attachment_model_ContactAttachmentRealmProxy extends ContactAttachment implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("AttachmentContact", null,
            "phonesList", "name", "surname");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public RealmList<PhoneNumber> phonesList;
    public String name;
    public String surname;

    public attachment_model_ContactAttachmentRealmProxy() {
        realm$injectObjectContext();
    }

    /** The first name. */
    public final String m() {
        return name;
    }

    /** The phone numbers. */
    public final RealmList<PhoneNumber> n() {
        phonesList = b.list(phonesList);
        return phonesList;
    }

    /** The last name. */
    public final String o() {
        return surname;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        if (b == null) {
            b = new ProxyState();
        }
    }
}
