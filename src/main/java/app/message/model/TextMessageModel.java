/*
 * A plain text message model typed TEXT.
 */
package app.message.model;

import attachment.AttachmentType;

public final class TextMessageModel extends MessageModel {
    public String text;

    public TextMessageModel(String text) {
        this.text = text;
    }

    @Override // app.message.model.MessageModel
    public final AttachmentType getMessageType() {
        return AttachmentType.TEXT;
    }

    @Override // app.message.model.MessageModel
    public final String toString() {
        // Joins the text part and the base description with the separator _^_.
        return "TextMessageModel{message='" + this.text + "'}_^_" + super.toString();
    }
}
