// Stand-in for ExoPlayer 2's Cea708Decoder; see app.subtitle.TextDecoder.
package app.subtitle.cea;

import java.util.List;

import app.subtitle.TextDecoder;

public final class Cea708TextDecoder implements TextDecoder {

    public final int accessibilityChannel;
    public final List initializationData;

    public Cea708TextDecoder(int accessibilityChannel, List initializationData) {
        this.accessibilityChannel = accessibilityChannel;
        this.initializationData = initializationData;
    }
}
