package content;

import types.MessageType;

/** A run of bytes of one type: count bytes of data, starting at offset. */
public final class DecodedContent {
    public final byte[] data;
    public final MessageType type;
    public final int offset;
    public final int count;

    public DecodedContent(byte[] data, MessageType type, int offset, int count) {
        this.data = data;
        this.type = type;
        this.offset = offset;
        this.count = count;
    }
}
