package com.chat.android.conversation.attachment.video.utils;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.view.Surface;

/**
 * A surface that a video decoder draws frames into, to be read back as images of the given size.
 */
public class FrameSurface {

    public final ImageReader reader;
    public final Surface surface;

    public FrameSurface(int width, int height) {
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        surface = reader.getSurface();
    }

    public void release() {
        surface.release();
        reader.close();
    }
}
