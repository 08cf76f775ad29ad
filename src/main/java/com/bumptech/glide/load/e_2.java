package com.bumptech.glide.load;

import java.io.IOException;

/**
 * Reads an image's type with a header parser.
 */
public interface e_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
}
