/*
 * A message model with no content of its own, typed EMPTY_FILE. All its data comes from the base
 * fields.
 */
package app.message.model;

import attachment.AttachmentType;

public final class EmptyFileMessageModel extends MessageModel {
    @Override // app.message.model.MessageModel
    public final AttachmentType getMessageType() {
        return AttachmentType.EMPTY_FILE;
    }
}
