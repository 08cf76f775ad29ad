package attachment.model;

import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.internal.Row;
import io.realm.attachment_model_AudioAttachmentRealmProxy;

/**
 * The setter casts this to attachment_model_AudioAttachmentRealmProxy, so only that proxy type can call it.
 */
@SuppressWarnings("unused")
public abstract class AudioAttachment extends RealmObject {

    public abstract long getDuration();

    // writes the value through the generated Realm proxy
    public final void setDuration(long duration) {
        attachment_model_AudioAttachmentRealmProxy proxy = (attachment_model_AudioAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.e, row.O(), duration);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.e, duration);
        }
    }

    public abstract String getId();

    /**
     * Prints both fields; an unset id appears as the text null.
     */
    @Override
    public final String toString() {
        return "Audio{" +
                "duration=" + getDuration() +
                ", id='" + getId() + '\'' +
                '}';
    }

}
