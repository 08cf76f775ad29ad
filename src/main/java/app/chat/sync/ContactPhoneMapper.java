/*
 * Turns a Contact.Phone into a PhoneNumber object. The type, and the number after ActionHandler
 * formats it, are written through the Realm proxy. The display name comes from the contact's
 * server id or, if that is empty, from PhoneNumber.lookupDisplayName. The class is abstract and
 * its method static, so it is used without an instance.
 */
package app.chat.sync;

import com.chat.android.conversation.attachment.contact.model.Contact;

import io.realm.attachment_model_PhoneNumberRealmProxy;

import attachment.model.PhoneNumber;
import app.alrinix.ActionHandler;

public abstract class ContactPhoneMapper extends steps.FieldUpdateStep {
	public static PhoneNumber createContactPhone(Contact.Phone source, io.realm.n0_2 realm) {
		PhoneNumber target = (PhoneNumber) realm.h0(PhoneNumber.class);
		int type = source.getType();
		// The type and number columns are written straight through the Realm proxy.
		attachment_model_PhoneNumberRealmProxy proxy = (attachment_model_PhoneNumberRealmProxy) target;
		io.realm.ProxyState typeState = proxy.b;
		if (typeState.a) {
			if (typeState.d) {
				io.realm.internal.Row row = typeState.b;
				row.j().E(proxy.a.f, row.O(), type);
			}
		} else {
			typeState.c.h();
			proxy.b.b.C(proxy.a.f, type);
		}

		// A formatted value of null is written as null: through F on the row path, and through l
		// on the other.
		String formatted = new ActionHandler(12).formatPhoneNumber(source.getNumber());
		io.realm.ProxyState numberState = proxy.b;
		if (numberState.a) {
			if (numberState.d) {
				io.realm.internal.Row row = numberState.b;
				if (formatted == null) {
					row.j().F(proxy.a.e, row.O());
				} else {
					row.j().G(proxy.a.e, row.O(), formatted);
				}
			}
		} else {
			numberState.c.h();
			if (formatted == null) {
				proxy.b.b.l(proxy.a.e);
			} else {
				proxy.b.b.d(proxy.a.e, formatted);
			}
		}

		// getMemberServerId must not return null, since isEmpty is called on it directly. The
		// fallback lookup uses the formatted number, not the raw one.
		String server = source.getMemberServerId();
		String display = server.isEmpty() ? PhoneNumber.lookupDisplayName(formatted, false, realm) : server;
		target.setDisplayName(display);

		return target;
	}
}
