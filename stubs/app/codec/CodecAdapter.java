// Stand-in for ExoPlayer 2's MediaCodecAdapter: a configured, started platform codec.
package app.codec;

import android.media.MediaCodec;

public interface CodecAdapter {

    MediaCodec getCodec();

    void release();
}
