// Stand-in for ExoPlayer 2's ExtractorInput (the input an extractor reads and peeks), under the
// name the app classes that R8 merged ExoPlayer's FLAC seeker into use; only named there.
package extractor;

public interface ExtractorInput {
}
