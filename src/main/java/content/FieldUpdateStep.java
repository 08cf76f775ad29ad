package content;

import types.MessageType;

/** Builds DecodedContent over a part of an array, refusing a part that lies outside it. */
public final class FieldUpdateStep {

    public static DecodedContent create(byte[] data, MessageType type, int offset, int count) {
        if ((offset | count) < 0 || offset > data.length || data.length - offset < count) {
            throw new ArrayIndexOutOfBoundsException("length=" + data.length + ", offset=" + offset + ", count=" + count);
        }
        return new DecodedContent(data, type, offset, count);
    }
}
