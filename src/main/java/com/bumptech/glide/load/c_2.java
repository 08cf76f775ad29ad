/*
 * Feeds a held ByteBuffer to an ImageHeaderParser to learn the image type it holds.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class c_2 implements e_2 {
    public final ByteBuffer a;

    public c_2(ByteBuffer buffer) {
        this.a = buffer;
    }

    @Override
    public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        ByteBuffer byteBuffer = this.a;
        try {
            return imageHeaderParser.getType(byteBuffer);
        } finally {
            // Rewinding in finally resets the position to zero even when getType throws.
            byteBuffer.rewind();
        }
    }
}
