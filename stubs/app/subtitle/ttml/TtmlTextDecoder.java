// Stand-in for ExoPlayer 2's TtmlDecoder; see app.subtitle.TextDecoder.
package app.subtitle.ttml;

import app.subtitle.TextDecoder;

public final class TtmlTextDecoder implements TextDecoder {

    public TtmlTextDecoder() {
    }
}
