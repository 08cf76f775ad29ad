package app.ui;

import app.model3.MemberEvent;
import eventbus.EventBus;

/**
 * Tells the screens that a member's stored data changed, once the write is done: a sticky
 * MemberEvent of type 8 (member info changed) for that member, which an open chat with the
 * member reloads its header from.
 */
public final class MemberStatusTask implements Runnable {

    public static final int TYPE_MEMBER_CHANGED = 8;

    public final String userId;
    public final int kind;

    public MemberStatusTask(String userId, int kind) {
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MemberEvent event = new MemberEvent();
        event.talkerId = this.userId;
        event.type = TYPE_MEMBER_CHANGED;
        EventBus.getDefault().postSticky(event);
    }
}
