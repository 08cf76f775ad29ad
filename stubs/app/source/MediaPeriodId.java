// Stand-in for ExoPlayer 2's MediaSource.MediaPeriodId, handed on to media source listeners.
package app.source;

public final class MediaPeriodId {
}
