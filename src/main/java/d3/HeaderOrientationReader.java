package d3;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface HeaderOrientationReader {

    /**
     * Implementations may throw IOException while reading through the parser.
     */
    int l(ImageHeaderParser parser) throws IOException;
}
