/*
 * Declares a single getter through which callers obtain a Message2.
 */
package app.conversation.listeners;

import app.model2.Message2;

public interface MessageProvider {

    Message2 getMessage();
}
