/*
 * A message model typed UNKNOWN_USER that carries a text alongside the base fields.
 */
package app.message.model;

import attachment.AttachmentType;

public final class UnknownUserMessageModel extends MessageModel {
    public String text;

    @Override // app.message.model.MessageModel
    public final AttachmentType getMessageType() {
        return AttachmentType.UNKNOWN_USER;
    }
}
