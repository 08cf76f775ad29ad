// Stand-in for ExoPlayer's metadata decoder factory role.
package decoder;

public interface DecoderFactory {
}
