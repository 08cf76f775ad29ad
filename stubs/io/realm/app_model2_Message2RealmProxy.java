// Stand-in for Realm's generated proxy of Message2: a managed object of table "Message" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.Message2;
import attachment.model.Attachment;
import app.model2.SendMessageStatus;
import app.model2.TimeRange;

public class app_model2_Message2RealmProxy extends Message2 implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Message", "id",
            "talkerId", "groupServerId", "attachment", "sendMessage", "receiveMessage", "isFirst",
            "isResolved", "senderIsMe", "messageTime", "messageServerId", "seenStatus",
            "isArrivedToSeen", "message", "uniqueId", "id", "messageId", "statusText", "seen");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String talkerId;
    public String groupServerId;
    public Attachment attachment;
    public SendMessageStatus sendMessage;
    public TimeRange receiveMessage;
    public boolean isFirst;
    public boolean isResolved;
    public boolean senderIsMe;
    public long messageTime;
    public String messageServerId;
    public int seenStatus;
    public Object isArrivedToSeen;
    public Object message;
    public String uniqueId;
    public Object id;
    public int messageId;
    public String statusText;
    public boolean seen;

    public app_model2_Message2RealmProxy() {
        realm$injectObjectContext();
    }

    /**
     * Assigns the field directly, unlike Realm's managed setter, which throws
     * IllegalStateException outside a write transaction.
     */
    @Override
    public void setUniqueId(String id) {
        this.uniqueId = id;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public void setMessageServerId(String id) {
        this.messageServerId = id;
    }

    @Override
    public String getMessageServerId() {
        return messageServerId;
    }

    /**
     * Gives 0 when id is null and otherwise narrows the number to int, with no Realm validity
     * check.
     */
    @Override
    public int getMessageId() {
        return id == null ? 0 : ((Number) id).intValue();
    }

    @Override
    public String getTalkerId() {
        return talkerId;
    }

    @Override
    public void setTalkerId(String talkerId) {
        this.talkerId = talkerId;
    }

    @Override
    public String getGroupServerId() {
        return groupServerId;
    }

    @Override
    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public void setFirst(boolean b) {
        this.isFirst = b;
    }

    @Override
    public boolean isSenderIsMe() {
        return senderIsMe;
    }

    @Override
    public void setSenderIsMe(boolean senderIsMe) {
        this.senderIsMe = senderIsMe;
    }

    @Override
    public long getMessageTime() {
        return messageTime;
    }

    @Override
    public SendMessageStatus getSendMessage() {
        return sendMessage;
    }

    @Override
    public TimeRange getReceiveMessage() {
        return receiveMessage;
    }

    @Override
    public String getMessageText() {
        return (String) message;
    }

    @Override
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public Attachment getAttachment() {
        return attachment;
    }

    @Override
    public int getSeenStatus() {
        return seenStatus;
    }

    @Override
    public boolean isSeen() {
        return seen;
    }

    @Override
    public boolean isResolved() {
        return isResolved;
    }

    @Override
    public void setSendMessage(SendMessageStatus sendMessage) {
        this.sendMessage = sendMessage;
    }

    @Override
    public void setReceiveMessage(TimeRange time) {
        this.receiveMessage = time;
    }

    @Override
    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void setResolved(boolean b) {
        this.isResolved = b;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        // Only makes an empty ProxyState; Realm's generated proxy also takes its Realm, row and
        // column info from the object context.
        if (b == null) {
            b = new ProxyState();
        }
    }

    @Override
    public void setGroupServerId(String groupServerId) {
        this.groupServerId = groupServerId;
    }
}
