package app.runnables;

import app.message.model.MessageModel;

import eventbus.MultiplexTask;

import logging.AppLog;

/**
 * The follow-up that the message hub posts on its handler once a received message's keys were
 * handled (DeliveryTask, when the ratchet gives no key; SentMessageUpdateTask, after the old keys
 * are dropped), with the values 3 and 11. No file shows that step's job, and the hub never sets
 * the task it would run through (MessageSender.eventTask / multiplexTask), so it only logs the
 * message; it invents no status for it.
 */
public final class ActionRunnable implements Runnable {
    public final MultiplexTask task;
    public final MessageModel message;
    public final int arg;
    public final int kind;

    public ActionRunnable(MultiplexTask task, MessageModel message, int arg, int kind) {
        this.task = task;
        this.message = message;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppLog.log("message follow-up", kind, arg, message == null ? null : message.uniqueId);
    }
}
