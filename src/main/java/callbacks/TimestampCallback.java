package callbacks;

import app.attachment5.GroupTask;
import app.group2.GroupSettingsCallback;
import app.model3.ChatMessageInfo;
import app.realm.callback.RealmCallback;

import eventbus.EventBus;

import io.realm.n0_2;

/**
 * Answer of the verified group's store step: "success" closes the progress dialog and sends the
 * create-group screen on (event 5); anything else fails the group task with cause 5.
 */
public final class TimestampCallback implements RealmCallback {
    public final int kind;
    public final int code;
    public GroupSettingsCallback owner;

    public TimestampCallback(int kind, int code) {
        this.kind = kind;
        this.code = code;
    }

    @Override
    public final void apply2(Object result, n0_2 realm) {
        GroupTask task = (GroupTask) this.owner.listener;
        if (!"success".equals(result)) {
            task.fail(5);
            return;
        }
        task.dismissDialog();
        ChatMessageInfo info = new ChatMessageInfo();
        info.id = 5;
        EventBus.getInstance().post(info);
    }
}
