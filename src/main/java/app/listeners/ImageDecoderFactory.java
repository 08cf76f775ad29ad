/*
 * Supplies decoders to the subsampling image view library, with make returning a new
 * SkiaImageDecoder or HybridRegionDecoder according to kind. The no-argument constructor picks
 * kind 0, and the Object constructor picks kind 1 and ignores its argument.
 */
package app.listeners;

import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory;

import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder;
import app.chat.task2.HybridRegionDecoder;

public class ImageDecoderFactory implements DecoderFactory {

    public int kind;

    public ImageDecoderFactory() {
        this(0);
    }

    public ImageDecoderFactory(int kind) {
        this.kind = kind;
    }

    public ImageDecoderFactory(Object ignored) {
        this(1);
    }

    @Override
    public Object make() {
        // Kind 0 gives a SkiaImageDecoder. Every other kind gives a HybridRegionDecoder.
        switch (this.kind) {
            case 0:
                return new SkiaImageDecoder();
            default:
                return new HybridRegionDecoder();
        }
    }
}
