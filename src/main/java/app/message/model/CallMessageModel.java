/*
 * A message model typed CALL that carries the call's id, start time, missed flag, payload and a
 * service reference.
 */
package app.message.model;

import com.chat.android.service.CallService;

import attachment.AttachmentType;

public final class CallMessageModel extends MessageModel {
    public CallService callService;
    public String callId;
    public long callStartTime;
    public boolean isMissed;
    public String payload;

    @Override // app.message.model.MessageModel
    public final AttachmentType getMessageType() {
        return AttachmentType.CALL;
    }
}
