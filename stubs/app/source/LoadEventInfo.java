// Stand-in for ExoPlayer 2's LoadEventInfo, handed on to media source listeners.
package app.source;

public final class LoadEventInfo {
}
