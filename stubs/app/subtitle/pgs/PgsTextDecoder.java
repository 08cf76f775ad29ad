// Stand-in for ExoPlayer 2's PgsDecoder; see app.subtitle.TextDecoder.
package app.subtitle.pgs;

import app.subtitle.TextDecoder;

public final class PgsTextDecoder implements TextDecoder {

    public PgsTextDecoder() {
    }
}
