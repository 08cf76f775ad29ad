// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// malformed media data; a(message, cause) makes one for malformed container data.
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {
    public final boolean contentIsMalformed;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
    }

    public static ParserException a(String message, Throwable cause) {
        return new ParserException(message, cause, true);
    }
}
