// Stand-in for ExoPlayer 2's MediaCodecAdapter.Factory.
package app.codec;

import java.io.IOException;

public interface CodecAdapterFactory {

    CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException;
}
