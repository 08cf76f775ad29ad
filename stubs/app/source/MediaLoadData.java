// Stand-in for ExoPlayer 2's MediaLoadData, handed on to media source listeners.
package app.source;

public final class MediaLoadData {
}
