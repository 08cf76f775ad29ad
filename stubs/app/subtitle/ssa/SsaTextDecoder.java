// Stand-in for ExoPlayer 2's SsaDecoder; see app.subtitle.TextDecoder.
package app.subtitle.ssa;

import java.util.List;

import app.subtitle.TextDecoder;

public final class SsaTextDecoder implements TextDecoder {

    public final List initializationData;

    public SsaTextDecoder(List initializationData) {
        this.initializationData = initializationData;
    }
}
