// Stand-in for ExoPlayer 2's MediaCodecInfo: the name of a platform codec.
package app.codec;

public final class CodecInfo {

    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
