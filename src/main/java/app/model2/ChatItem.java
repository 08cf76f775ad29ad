/*
 * Realm model that links a user's MessageDhParameters, a Message2 and a ChatSummary. Subclasses
 * supply the accessors, and the unread count has no setter.
 */
package app.model2;

import ratchet.MessageDhParameters;

import io.realm.RealmObject;

public abstract class ChatItem extends RealmObject {
    public abstract MessageDhParameters getUser();
    public abstract void setUser(MessageDhParameters user);
    public abstract Message2 getMessage();
    public abstract ChatSummary getConversation();
    public abstract void setConversation(ChatSummary conversation);
    public abstract void setMessage(Message2 msg);
    public abstract int getUnreadCount();
}
