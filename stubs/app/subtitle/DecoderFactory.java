// Stand-in for ExoPlayer 2's SubtitleDecoderFactory.
package app.subtitle;

import media.Format;

public interface DecoderFactory {

    boolean isTextTrack(Format format);

    TextDecoder createSubtitleDecoder(Format format);
}
