package app.message.model;

import attachment.AttachmentType;

/**
 * An unknown member's answer to a first message (unknownR, deniedUnknown): the member, the
 * message's client id and this account's phone number, handed to the message hub.
 */
public final class MemberRequest extends MessageModel {
    public String memberServerId;
    public String clientId;
    public String phoneNumber;
    public boolean delivered;
    public boolean isRequest;
    public Object details;

    @Override
    public final AttachmentType getMessageType() {
        return AttachmentType.UNKNOWN_USER;
    }
}
