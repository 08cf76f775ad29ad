/*
 * The base for message models, holding the ids, flags, metadata and crypto outcome they share,
 * with each subclass naming its AttachmentType.
 */
package app.message.model;

import java.io.Serializable;
import java.util.Date;

import app.chat.model.MessageMetadata;
import attachment.AttachmentType;
import app.outcome.Outcome;

public abstract class MessageModel implements Serializable {
    /**
     * final and set at construction, so it records when this model object was created.
     */
    public final Date date = new Date();
    /**
     * Ids default to empty strings rather than null, and hasGroup relies on that: a null
     * groupServerId would make it throw NullPointerException.
     */
    public String messageServerId = "";
    public String groupServerId = "";
    public String talkerId = "";
    public String uniqueId = "";
    public boolean isResolved = false;
    public long saveFromServerTime = 0;
    public boolean myFriend = true;
    public boolean isSeen = false;
    public int id = -1;
    public boolean senderIsMe = false;
    public Outcome cryptoModel;
    public int myVersion = -1;
    public MessageMetadata metadata;
    /** The message this one refers to and its data; sent only when set (nothing sets them yet). */
    public String referenceId, referenceData;

    public final boolean hasGroup() {
        return !this.groupServerId.equals("");
    }

    public abstract AttachmentType getMessageType();

    @Override
    public String toString() {
        // Leaves out metadata and the reference fields. TextMessageModel puts its own text in
        // front of this output.
        return "MessageModel{messageServerId='" + this.messageServerId + "', groupServerId='" + this.groupServerId + "', talkerId='" + this.talkerId + "', uniqueId='" + this.uniqueId + "', isResolved=" + this.isResolved + ", date=" + this.date + ", saveFromServerTime=" + this.saveFromServerTime + ", myFriend=" + this.myFriend + ", isSeen=" + this.isSeen + ", id=" + this.id + ", senderIsMe=" + this.senderIsMe + ", cryptoModel=" + this.cryptoModel + ", myVersion=" + this.myVersion + '}';
    }
}
