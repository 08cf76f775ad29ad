/*
 * Abstract Realm model holding device id, type and name, plus creation time, call type and talker
 * id; the name, creation time, type and talker id can be set.
 */
package app.chat.model;

import io.realm.RealmObject;

public abstract class DeviceRecord extends RealmObject {

    public abstract String getDeviceId();
    public abstract int getDeviceType();
    public abstract void setDeviceName(String values);
    public abstract String getDeviceName();
    public abstract long getCreatedTime();
    public abstract void setCreatedTime(long createdTime);
    /** "VOICE" or "VIDEO" for a missed-call notice. */
    public abstract void setType(String type);
    public abstract void setTalkerId(String talkerId);
}
