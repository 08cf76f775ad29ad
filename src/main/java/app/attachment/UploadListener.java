/*
 * Passed to the uploader to receive a MessageSender on success or the Exception on failure.
 */
package app.attachment;

import app.chat.conversation.MessageSender;

public interface UploadListener {

     void onSuccess(MessageSender sender);

     void onError(Exception error);
}
