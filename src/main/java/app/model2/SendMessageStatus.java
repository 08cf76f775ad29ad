/*
 * Realm model for an outgoing message's times as longs: the message time, plus the
 * arrived-at-server, received and seen times.
 */
package app.model2;

import io.realm.RealmObject;

public abstract class SendMessageStatus extends RealmObject {
    public abstract long getArrivedToServerTime();

    public abstract long getMessageTime();

    public abstract long getReceivedMessageTime();

    public abstract long getSeenMessageTime();

    public abstract void setMessageTime(long messageTime);

    public abstract void setReceivedMessageTime(long receivedTime);

    public abstract void setArrivedToServerTime(long sendTimeStamp);

    public abstract void setSeenMessageTime(long seenTime);


    /**
     * Labels its output SendMessage rather than the class name.
     */
    @Override
    public final String toString() {
        return "SendMessage{" +
                "messageTime=" + getMessageTime() +
                ", arrivedToServerTime=" + getArrivedToServerTime() +
                ", receivedMessageTime=" + getReceivedMessageTime() +
                ", seenMessageTime=" + getSeenMessageTime() +
                '}';
    }
}
