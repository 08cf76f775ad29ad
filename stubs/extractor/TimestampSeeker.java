// Stand-in for ExoPlayer 2's BinarySearchSeeker.TimestampSeeker, the interface the merged FLAC
// seeker implements.
package extractor;

import java.io.IOException;

public interface TimestampSeeker {
    TimestampSearchResult getSeekPoints(ExtractorInput input, long targetTimestamp) throws IOException;
}
