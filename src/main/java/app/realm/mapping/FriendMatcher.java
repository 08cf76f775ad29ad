/*
 * A Realm schema function that links a fixed user object into rows whose friend has a given
 * memberServerId. Kind 0 checks the "friend" link and any other kind checks "callFriend". Rows
 * with no such link or a different id are left as they are.
 */
package app.realm.mapping;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public final class FriendMatcher
implements RealmObjectSchema.Function {
    public final int kind;
    public final String memberServerId;
    public final DynamicRealmObject user;

    @Override
    public final void apply(DynamicRealmObject obj) {
        switch (this.kind) {
            case 0: {
                DynamicRealmObject friendModel = obj.l("friend");
                // memberServerId is the receiver of equals, so a null memberServerId throws
                // NullPointerException for any row whose friend link is non-null.
                if (friendModel != null && this.memberServerId.equals(friendModel.n("memberServerId"))) {
                    obj.u("user", this.user);
                }
                return;
            }
            default: {
                DynamicRealmObject friendModel = obj.l("callFriend");
                if (friendModel != null && this.memberServerId.equals(friendModel.n("memberServerId"))) {
                    obj.u("user", this.user);
                }
                return;
            }
        }
    }

    public FriendMatcher(String memberServerId, DynamicRealmObject user, int kind) {
        this.kind = kind;
        this.memberServerId = memberServerId;
        this.user = user;
    }
}
