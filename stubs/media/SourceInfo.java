// Stand-in for the ExoPlayer 2 value that the merged class's kind 9 keeps; only named there.
package media;

public final class SourceInfo {
}
