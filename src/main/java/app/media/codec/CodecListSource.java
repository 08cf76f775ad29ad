package app.media.codec;

import android.media.MediaCodecInfo;

/** Lists the media codecs a call may use. */
public interface CodecListSource {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    /** Whether the capabilities support the named feature. */
    boolean supportsCodec(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    /** Whether the codec requires the named feature for the MIME type. */
    boolean isSecureAvcPlayback(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isAdaptiveDisabled();
}
