/*
 * Realm model for a conversation's latest entry: its last message or custom header, last unread
 * message, unread count, group flag and talker id, name and color. The AndUpdate setters store the
 * new reference and then recompute the stored last-message time as the later of the message time
 * and the header time. The update methods write one column each straight through the generated
 * proxy, casting this to app_model2_LastMessageRealmProxy.
 */
package app.model2;

import com.chat.android.util.MaxMessageTimestampException;

import io.realm.app_model2_LastMessageRealmProxy;
import io.realm.internal.Row;
import io.realm.RealmObject;

public abstract class LastMessage extends RealmObject {

    public abstract String getTalkerId();

    public abstract void setMessage(Message2 conversation);

    public abstract Message2 getMessage();

    public abstract CustomHeader getCustomHeader();

    public abstract void setCustomHeader(CustomHeader customHeader);

    public abstract Message2 getLastUnReadMessage();

    public abstract void setLastUnReadMessage(Message2 message);

    public abstract boolean isGroup();
    public abstract void setGroup(boolean isGroup);

    public abstract int getUnReadMessageCount();
    public abstract void setUnReadMessageCount(int count);

    public abstract long getLastMessageTimeStamp();

    public abstract int getTalkerColor();

    public abstract String getTalkerName();

    public final void setMessageAndUpdate(Message2 conversation) {
        setMessage(conversation);
        // Any failure is swallowed, including the app_model2_LastMessageRealmProxy cast in updateLastMessageTime. In that case
        // the stored timestamp keeps its old value.
        try {
            // Runs after setMessage so the newly set message's time is part of the comparison.
            long ts = computeMaxTimestamp();
            updateLastMessageTime(ts);
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as setMessageAndUpdate, but for the header; a failed computation leaves the stored
     * time unchanged.
     */
    public final void setCustomHeaderAndUpdate(CustomHeader customHeader) {
        setCustomHeader(customHeader);
        try {
            long ts = computeMaxTimestamp();
            updateLastMessageTime(ts);
        } catch (Exception ignored) {

        }
    }


    /**
     * Example: a header time of 1500 and a message time of 1200 give 1500. With only a message, ts
     * stays 0 and the message time wins.
     */
    public final long computeMaxTimestamp() throws MaxMessageTimestampException {
        if(getMessage() == null && getCustomHeader() == null) {
            throw new MaxMessageTimestampException("Mesaj ve/veya custom header null geldi");
        }
        long ts = 0;
        long ts2 = 0;
        long maxTimeStamp;
        if(getCustomHeader() != null) {
            ts = getCustomHeader().getCustomMessageTime();
        }
        if(getMessage() != null) {
            ts2 = getMessage().getMessageTime();
        }

        maxTimeStamp = Math.max(ts2, ts);
        // Also throws when both objects exist but the larger time is exactly 0, or when a lone
        // message's time is negative and max falls back to 0.
        if(maxTimeStamp == 0) {
            throw new MaxMessageTimestampException("maxTime = 0 cunku mesaj ve custom header null geldi");
        }
        return maxTimeStamp;
    }

    /**
     * When obj.b.a is true, the value is written through row.j() with column obj.a.i and row.O(),
     * but only if obj.b.d is also true; otherwise nothing is written. When obj.b.a is false,
     * obj.b.c.h() runs first and then the value is set on the row directly.
     */
    public final void updateLastMessageTime(long unixtime) {
        // Throws ClassCastException if this object is not a app_model2_LastMessageRealmProxy.
        app_model2_LastMessageRealmProxy obj = (app_model2_LastMessageRealmProxy)this;
        if(obj.b.a) {
            if (obj.b.d) {
                Row row = obj.b.b;
                row.j().E(obj.a.i, row.O(), unixtime);
            }
        }else {
            obj.b.c.h();
            obj.b.b.C(obj.a.i, unixtime);
        }
    }

    /**
     * Same branching as updateLastMessageTime on column obj.a.j. A null id goes through F or l
     * instead of the string calls G or d.
     */
    public final void updateTalkerId(String talkerId) {
        app_model2_LastMessageRealmProxy obj = (app_model2_LastMessageRealmProxy)this;
        if(obj.b.a) {
            if (obj.b.d) {
                Row row = obj.b.b;
                if(talkerId == null) {
                    row.j().F(obj.a.j, row.O());
                }else {
                    row.j().G(obj.a.j, row.O(), talkerId);
                }
            }
        }else {
            obj.b.c.h();
            if(talkerId == null) {
                obj.b.b.l(obj.a.j);
            }else {
                obj.b.b.d(obj.a.j, talkerId);
            }
        }
    }

    /**
     * Same pattern as updateTalkerId, applied to column obj.a.k.
     */
    public final void updateTalkerName(String talkerName) {
        app_model2_LastMessageRealmProxy obj = (app_model2_LastMessageRealmProxy)this;
        if(obj.b.a) {
            if (obj.b.d) {
                Row row = obj.b.b;
                if(talkerName == null) {
                    row.j().F(obj.a.k, row.O());
                }else {
                    row.j().G(obj.a.k, row.O(), talkerName);
                }
            }
        }else {
            obj.b.c.h();
            if(talkerName == null) {
                obj.b.b.l(obj.a.k);
            }else {
                obj.b.b.d(obj.a.k, talkerName);
            }
        }
    }

    /**
     * Same pattern as updateLastMessageTime, applied to column obj.a.h with the int color.
     */
    public final void updateTalkerColor(int talkerColor) {
        app_model2_LastMessageRealmProxy obj = (app_model2_LastMessageRealmProxy)this;
        if(obj.b.a) {
            if (obj.b.d) {
                Row row = obj.b.b;
                row.j().E(obj.a.h, row.O(), talkerColor);
            }
        }else {
            obj.b.c.h();
            obj.b.b.C(obj.a.h, talkerColor);
        }
    }

    /**
     * The message, unread message and header are embedded through their own toString, so the
     * result nests their text.
     */
    @Override
    public final String toString() {
        return "LastMessage{" +
                "message=" + getMessage() +
                ", lastUnReadMessage=" + getLastUnReadMessage() +
                ", customHeader=" + getCustomHeader() +
                ", unReadMessageCount=" + getUnReadMessageCount() +
                ", lastMessageTimeStamp=" + getLastMessageTimeStamp() +
                ", talkerId='" + getTalkerId() + '\'' +
                ", talkerName='" + getTalkerName() + '\'' +
                ", talkerColor=" + getTalkerColor() +
                ", isGroup=" + isGroup() +
                '}';
    }
}
