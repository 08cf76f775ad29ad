// Stand-in for ExoPlayer 2's Tx3gDecoder; see app.subtitle.TextDecoder.
package app.subtitle.tx3g;

import java.util.List;

import app.subtitle.TextDecoder;

public final class Tx3gTextDecoder implements TextDecoder {

    public final List initializationData;

    public Tx3gTextDecoder(List initializationData) {
        this.initializationData = initializationData;
    }
}
