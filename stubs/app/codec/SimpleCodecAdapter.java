// Stand-in for ExoPlayer 2's SynchronousMediaCodecAdapter: owns one started platform codec.
package app.codec;

import android.media.MediaCodec;

public final class SimpleCodecAdapter implements CodecAdapter {

    public final MediaCodec codec;

    public SimpleCodecAdapter(MediaCodec codec) {
        this.codec = codec;
    }

    @Override
    public final MediaCodec getCodec() {
        return codec;
    }

    @Override
    public final void release() {
        codec.release();
    }
}
