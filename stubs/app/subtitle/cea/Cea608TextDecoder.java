// Stand-in for ExoPlayer 2's Cea608Decoder; see app.subtitle.TextDecoder.
package app.subtitle.cea;

import app.subtitle.TextDecoder;

public final class Cea608TextDecoder implements TextDecoder {

    public final int accessibilityChannel;
    public final String mimeType;

    public Cea608TextDecoder(int accessibilityChannel, String mimeType) {
        this.accessibilityChannel = accessibilityChannel;
        this.mimeType = mimeType;
    }
}
