/*
 * Abstract Realm model holding a members hash string; toString prints it under the label
 * shaMembers.
 */
package app.chat.model;

import io.realm.RealmObject;

public abstract class MembersHash extends RealmObject {
    public abstract String getShaMembers();

    @Override
    public final String toString() {
        return "MembersConvertedToSha{" +
                "shaMembers='" + getShaMembers() + '\'' +
                '}';
    }
}
