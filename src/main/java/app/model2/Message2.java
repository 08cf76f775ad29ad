/*
 * Realm model for one chat message: unique, server and local ids, talker and group ids, a
 * sender-is-me flag, time, send and receive status records, text, attachment, and seen and
 * resolved state. Static helpers work on a given message: one picks the id that names its
 * conversation, one checks for a sender, and one decides validity from the active chat and the
 * seen flag. The final setters write single columns through the proxy using the same obj.b
 * branching as LastMessage's update methods, and toString reads every field.
 */
package app.model2;

import app.alrinix.ActionHandler;
import app.base.ByteCodec;

import app.chat.util.ChatActivityUtils;
import attachment.model.Attachment;
import io.realm.app_model2_Message2RealmProxy;
import io.realm.internal.Row;
import io.realm.RealmObject;

/**
 * Realm model for one chat message. The concrete setters below require this object to be an app_model2_Message2RealmProxy.
 */
public abstract class Message2 extends RealmObject {

    /**
     * Returns true whenever the chat with userId is active; otherwise it falls back to the
     * message's seen flag. Example: an inactive chat and an unseen message give false.
     */
    public static boolean isValidContent(Message2 square, String userId) {
        boolean activeWith = ChatActivityUtils.isChatActiveWith(userId);
        if(!activeWith) {
            return square.isSeen();
        }
        // activeWith is always true here, so this line returns true.
        return activeWith;
    }

    // The group server id when present, otherwise the talker id.
    public static String getConversationId(Message2 message) {
        String talkerId = message.getTalkerId();
        String groupServerId = message.getGroupServerId();
        // An empty group id counts as absent, so ("", "u1") gives "u1". If both ids are missing,
        // the talker id is returned as it is, possibly null.
        return groupServerId != null && !groupServerId.isEmpty() ? groupServerId : talkerId;
    }

    /** Whether the message names the member who sent it. */
    public static boolean hasSender(Message2 message) {
        String talkerId = message.getTalkerId();
        return talkerId != null && !talkerId.isEmpty();
    }

    /** A received message's attachment is shown once the message has been resolved (decrypted). */
    public final boolean canShowAttachment() {
        return isResolved();
    }

    public abstract void setUniqueId(String id);

    public abstract String getUniqueId();

    public abstract void setMessageServerId(String id);

    public abstract String getMessageServerId();

    public abstract int getMessageId();

    public abstract String getTalkerId();

    public abstract void setTalkerId(String talkerId);

    public abstract String getGroupServerId();

    public abstract void setGroupServerId(String groupServerId);

    public abstract boolean isFirst();

    public abstract void setFirst(boolean b);

    public abstract boolean isSenderIsMe();//senderIsMe represents the message is the one that you send or someone else send

    public abstract void setSenderIsMe(boolean senderIsMe);

    public abstract long getMessageTime();

    public abstract SendMessageStatus getSendMessage();

    public abstract TimeRange getReceiveMessage();

    public abstract String getMessageText();
    public abstract void setStatusText(String statusText);

    public abstract Attachment getAttachment();

    public abstract int getSeenStatus();

    public abstract boolean isSeen();

    public abstract boolean isResolved();

    public abstract void setSendMessage(SendMessageStatus sendMessage);

    public abstract void setReceiveMessage(TimeRange time);

    public abstract void setAttachment(Attachment attachment);

    public abstract void setResolved(boolean b);

    public final void setSeenFlag(boolean flag) {
        // Throws ClassCastException if this object is not an app_model2_Message2RealmProxy.
        app_model2_Message2RealmProxy obj = (app_model2_Message2RealmProxy)this;
        // When obj.b.a is true, the flag is written via realm.j().C with column obj.a.j and
        // realm.O(), only if obj.b.d is also true. When it is false, obj.b.c.h() runs first and
        // then o sets the value on the row.
        if(obj.b.a) {
            if (obj.b.d) {
                Row realm = obj.b.b;
                realm.j().C(obj.a.j, realm.O(), flag);
            }
        }else {
            obj.b.c.h();
            obj.b.b.o(obj.a.j, flag);
        }
    }

    /**
     * Writes the message text (column "message", which getMessageText reads). Null clears it.
     */
    public final void setEncodedText(String text) {
        // Sets the proxy's message field directly, without the obj.b column branching used by the
        // other final setters.
        if(text == null) {
            ((app_model2_Message2RealmProxy) this).message = null;
        }else {
            // A handler built from a String holds the text decoded as UTF-8 in a ByteCodec.
            ((app_model2_Message2RealmProxy) this).message = ((ByteCodec) new ActionHandler(text).target).text;
        }
    }

    /**
     * Same write pattern as setSeenFlag, on column obj.a.m with the long calls E and C.
     */
    public final void setMessageTime(long timestamp) {
        app_model2_Message2RealmProxy obj = (app_model2_Message2RealmProxy)this;
        if(obj.b.a) {
            if (obj.b.d) {
                Row realm = obj.b.b;
                realm.j().E(obj.a.m, realm.O(), timestamp);
            }
        }else {
            obj.b.c.h();
            obj.b.b.C(obj.a.m, timestamp);
        }
    }

    /**
     * Same write pattern as setMessageTime, on column obj.a.o; the int status is passed to E and
     * C.
     */
    public final void setSeenStatus(int status) {
        app_model2_Message2RealmProxy obj = (app_model2_Message2RealmProxy)this;
        if(obj.b.a) {
            if (obj.b.d) {
                Row realm = obj.b.b;
                realm.j().E(obj.a.o, realm.O(), status);
            }
        }else {
            obj.b.c.h();
            obj.b.b.C(obj.a.o, status);
        }
    }

    /**
     * Same branching on column obj.a.r, where a null text goes through F or l instead of G or d.
     */
    public final void setMessageText(String msg) {
        app_model2_Message2RealmProxy obj = (app_model2_Message2RealmProxy)this;
        if(obj.b.a) {
            if (obj.b.d) {
                Row realm = obj.b.b;
                if(msg == null) {
                    realm.j().F(obj.a.r, realm.O());
                }else {
                    realm.j().G(obj.a.r, realm.O(), msg);
                }
            }
        }else {
            obj.b.c.h();
            if(msg == null) {
                obj.b.b.l(obj.a.r);
            }else {
                obj.b.b.d(obj.a.r, msg);
            }
        }
    }

    /**
     * Send and receive records appear through their own toString, so a null record prints as
     * "null".
     */
    @Override
    public final String toString() {
        return "Message{" +
                "id=" + getMessageId() +
                ", attachment=" + getAttachment() +
                ", sendMessage=" + getSendMessage() +
                ", receiveMessage=" + getReceiveMessage() +
                ", isFirst=" + isFirst() +
                ", isResolved=" + isResolved() +
                ", senderIsMe=" + isSenderIsMe() +
                ", messageTime=" + getMessageTime() +
                ", messageServerId='" + getMessageServerId() + '\'' +
                ", seenStatus=" + getSeenStatus() +
                ", message='" + getMessageText() + '\'' +
                ", uniqueId='" + getUniqueId() + '\'' +
                ", talkerId='" + getTalkerId() + '\'' +
                ", groupServerId='" + getGroupServerId() + '\'' +
                '}';
    }
}
