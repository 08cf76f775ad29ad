// Stand-in for Realm's generated proxy of NotificationChannel2: a managed object of table
// "NotificationChannel" whose own fields hold its row. Column keys in a index the column names in
// c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.group4.NotificationChannel2;

public class app_group4_NotificationChannel2RealmProxy extends NotificationChannel2 implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("NotificationChannel", null,
            "mute", "soundUri", "channelId");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public boolean mute;
    public String soundUri;
    public String channelId;

    public app_group4_NotificationChannel2RealmProxy() {
        realm$injectObjectContext();
    }

    /**
     * Stores the flag with no transaction check, unlike Realm's managed setter, which throws
     * IllegalStateException outside a write transaction.
     */
    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getSoundUri() {
        return soundUri;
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
