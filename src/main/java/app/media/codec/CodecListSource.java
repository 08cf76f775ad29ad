package app.media.codec;

/** Lists the media codecs a call may use. */
public interface CodecListSource {
}
