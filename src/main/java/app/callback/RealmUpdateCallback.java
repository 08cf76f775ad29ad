/*
 * Realm callback whose fields serve two uses, selected by kind. Kinds 0 and 1 come from the
 * CallManager constructor and pass the record and the stored values to answerCallFor. Kind 2 comes
 * from the JoinTarget constructor. It reads the object as a Map of group data, casts helper to
 * GroupTask and requests group changes through MediaHelper according to the GroupEventType.
 */
package app.callback;

import app.attachment5.GroupTask;
import app.call6.CallManager;
import app.call6.MediaHelper;
import app.group2.GroupEventType;
import app.group2.JoinTarget;
import app.model.CachedRecord;
import app.realm.callback.RealmCallback;

import io.realm.n0_2;

import java.util.List;
import java.util.Map;

public final class RealmUpdateCallback implements RealmCallback {
    public final int kind;
    /**
     * Typed Object, like value and category, because the real types depend on kind: a CallManager
     * and two Strings for kinds 0 and 1, and a GroupTask, a List and a GroupEventType for kind 2.
     */
    public final Object helper;
    public final String name;
    public final Object value;
    public final int limit;
    public final Object category;
    public final String key;

    /**
     * Always sets kind 2.
     */
    public RealmUpdateCallback(final JoinTarget joinTarget, String str, List list, int i, GroupEventType groupEventType, String str2) {
        this.kind = 2;
        this.helper = joinTarget;
        this.name = str;
        this.key = str2;
        this.value = list;
        this.category = groupEventType;
        this.limit = i;
    }

    @Override
    public final void apply2(final Object object, final n0_2 realm) {
        final Object category = this.category;
        final int kind = this.kind;
        final Object value = this.value;
        final Object helper = this.helper;
        switch (kind) {
            case 0:
                CachedRecord cachedRecord = (CachedRecord)object;
                ((CallManager)helper).answerCallFor(cachedRecord, this.name, this.key, (String)value, (String)category, this.limit);
                break;
            case 1:
                ((CallManager)helper).answerCallFor((CachedRecord)object, this.name, this.key, (String)value, (String)category, this.limit);
                break;
            default:
                final List list = (List)value;
                final GroupEventType groupEventType = (GroupEventType)category;
                final Map map = (Map)object;
                // A null map fails the task with code 5.
                if (map != null) {
                    final Integer n = this.limit;
                    final GroupTask task = (GroupTask)helper;
                    final String key = this.key;
                    // With a list, ADD sends the members to add, REMOVE or LEFT send a group info
                    // request, and any other type does nothing; without a list a group info
                    // request is always sent.
                    if (list != null) {
                        if (groupEventType == GroupEventType.ADD) {
                            final MediaHelper mediaHelper = (MediaHelper)task.listener;
                            mediaHelper.sendAddGroupMember(name, list, n, task);
                            break;
                        }
                        if (groupEventType == GroupEventType.REMOVE || groupEventType == GroupEventType.LEFT) {
                            MediaHelper.sendGroupInfoRequest(key, map, task);
                            break;
                        }
                    }
                    else {
                        MediaHelper.sendGroupInfoRequest(key, map, task);
                    }
                }
                else {
                    ((GroupTask)helper).fail(5);
                }
                break;
        }
    }

    /**
     * Used with kind 0 or 1; any other kind runs the group branch, whose casts expect other types.
     */
    public RealmUpdateCallback(CallManager callManager, String name, String key, String value, String category, int limit, int kind) {
        this.kind = kind;
        this.helper = callManager;
        this.name = name;
        this.key = key;
        this.value = value;
        this.category = category;
        this.limit = limit;
    }
}
