// Stand-in for the per-sample value ExoPlayer 2's SpannedData holds, under the name the merged
// class uses; only named there.
package app.source;

public final class SampleMetadata {
}
