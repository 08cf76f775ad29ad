// Stand-in for ExoPlayer 2's SubripDecoder; see app.subtitle.TextDecoder.
package app.subtitle.subrip;

import app.subtitle.TextDecoder;

public final class SubripTextDecoder implements TextDecoder {

    public SubripTextDecoder() {
    }
}
