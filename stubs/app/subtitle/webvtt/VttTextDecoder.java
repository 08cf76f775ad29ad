// Stand-in for ExoPlayer 2's WebvttDecoder; see app.subtitle.TextDecoder.
package app.subtitle.webvtt;

import app.subtitle.TextDecoder;

public final class VttTextDecoder implements TextDecoder {

    public VttTextDecoder() {
    }
}
