// Stand-in for ExoPlayer 2's DvbDecoder and Mp4WebvttDecoder; see app.subtitle.TextDecoder.
package app.subtitle.binary;

import java.util.List;

import app.subtitle.TextDecoder;

public final class BinarySubtitleDecoder implements TextDecoder {

    /** The DVB subtitle's initialisation data; null for MP4 WebVTT. */
    public final List initializationData;

    public BinarySubtitleDecoder(List initializationData) {
        this.initializationData = initializationData;
    }

    public BinarySubtitleDecoder() {
        this(null);
    }
}
