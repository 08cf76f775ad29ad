/*
 * Abstract Realm model for a contact profile whose concrete type is the generated
 * app_chat_model_ContactProfileRealmProxy. getKey and setPhoneNumber cast to that proxy and throw
 * ClassCastException on any other instance. setPhoneNumber writes straight to the proxy's row,
 * choosing between two write paths by the proxy state's flags, and clears the column for a null
 * value.
 */
package app.chat.model;

import app.base.ByteCodec;
import app.alrinix.ActionHandler;

import io.realm.RealmObject;
import io.realm.internal.Row;
import io.realm.ProxyState;
import io.realm.app_chat_model_ContactProfileRealmProxy;

public abstract class ContactProfile extends RealmObject {
    public abstract boolean isVerified();
    public abstract void setVerified(boolean verified);
    public abstract UserProfile getHashState();
    public abstract void setHashState(UserProfile hash);
    public abstract String getPhone();

    /** The own member's token (column "token"), read from its Realm proxy. */
    public final String getKey() {
        return (String) ((app_chat_model_ContactProfileRealmProxy) this).token;
    }

    /**
     * Stores the text ActionHandler produces from input, not the raw input. Uses the same write
     * path as DisplayNameHolder.setDisplayName, but requires an app_chat_model_ContactProfileRealmProxy instance.
     */
    public final void setPhoneNumber(String input) {
        String value = ((ByteCodec) new ActionHandler(input).target).text;
        app_chat_model_ContactProfileRealmProxy proxy = (app_chat_model_ContactProfileRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (value == null) {
                    row.j().F(proxy.a.e, row.O());
                    return;
                } else {
                    row.j().G(proxy.a.e, row.O(), value);
                    return;
                }
            }
            // When the first flag is set but the second is not, nothing is written.
            return;
        }
        proxyState.c.h();
        if (value == null) {
            proxy.b.b.l(proxy.a.e);
        } else {
            proxy.b.b.d(proxy.a.e, value);
        }
    }
    public abstract String getNote();
    public abstract String getEmail();
    public abstract void setEmail(String email);
    public abstract PhoneContact getAvatar();
    public abstract void setAvatar(PhoneContact nameExtra);

    /**
     * Returns the avatar bytes of the attached UserProfile, or null when there is no profile or it
     * has no avatar; a null contactRecord throws.
     */
    public static byte[] getAvatarBytes(ContactProfile contactRecord) {
        if (contactRecord.getHashState() != null && contactRecord.getHashState().getAvatar() != null) {
            return contactRecord.getHashState().getAvatar();
        } else {
            return null;
        }
    }
}
