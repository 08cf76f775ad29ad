// Stand-in for ExoPlayer 2's SubtitleDecoder. The ExoPlayer stand-in decodes no media, so its text
// decoders are only made (by MediaHelper's decoder factory) and keep what they are made with.
package app.subtitle;

public interface TextDecoder {
}
