/*
 * A contract for any object that can supply its chat user.
 */
package app.user;

import app.chat.model.ChatUser;

public interface UserHolder {
    ChatUser getUser();
}
