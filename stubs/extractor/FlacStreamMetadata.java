// Stand-in for ExoPlayer 2's FlacStreamMetadata, under the name the merged FLAC seeker uses; the
// seeker only keeps it.
package extractor;

public final class FlacStreamMetadata {
}
