package com.chat.android.conversation.attachment.video.utils;

import java.io.InputStream;

/**
 * An image compressed for sending: its bytes, a stream over them, its mime type and size.
 */
public class DecodedImage {

    public byte[] data;
    public InputStream inputStream;
    public String type;
    public int width;
    public int height;
}
