// Stand-in for ExoPlayer 2's BinarySearchSeeker.TimestampSearchResult, under the name the merged
// FLAC seeker uses; only named there.
package extractor;

public final class TimestampSearchResult {
}
