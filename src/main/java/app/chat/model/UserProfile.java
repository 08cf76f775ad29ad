/*
 * Abstract Realm model for a user profile with id, name, alternate name, nickname, avatar bytes
 * and account.
 */
package app.chat.model;

import app.media3.MediaUtils;

import io.realm.RealmObject;

public abstract class UserProfile extends RealmObject {

    /**
     * Prefers getName, then getDisplayNameAlt, returning the first for which MediaUtils.fileExists
     * is true, else ""; each value is tested twice, once when read and again when chosen.
     */
    public static String pickDisplayName(UserProfile hash) {
        String mainName = MediaUtils.fileExists(hash.getName()) ? hash.getName() : "";
        String altName = MediaUtils.fileExists(hash.getDisplayNameAlt()) ? hash.getDisplayNameAlt() : "";
        if (MediaUtils.fileExists(mainName)) {
            return mainName;
        }
        return (MediaUtils.fileExists(altName)) ? altName : "";
    }

    public abstract long getUserId();
    public abstract void setUserId(long group);
    public abstract void setName(String appId);
    public abstract String getName();
    public abstract String getDisplayNameAlt();
    public abstract void setDisplayNameAlt(String path);
    public abstract void setNickname(String nick);
    public abstract String getNickname();
    public abstract void setAvatar(byte[] data);
    public abstract byte[] getAvatar();
    public abstract String getAccount();
}
