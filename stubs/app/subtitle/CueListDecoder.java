// Stand-in for ExoPlayer 2's ExoplayerCuesDecoder; see app.subtitle.TextDecoder.
package app.subtitle;

public final class CueListDecoder implements TextDecoder {

    public CueListDecoder() {
    }
}
