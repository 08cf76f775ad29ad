package app.heartbeat;

import extractor.FixedSeekInfo;
import extractor.MediaInput;
import extractor.SeekInfo;
import seek.StreamSeeker;

/**
 * Out of the build: ExoPlayer's unseekable Ogg seeker, the library role that R8 merged into
 * AppUtils. No app code uses AppUtils so, and ExoPlayer's seeker types are package-private; AppUtils
 * no longer implements StreamSeeker. Kept aside, not deleted.
 */
public final class AppUtilsLibraryRoles implements StreamSeeker {

    @Override
    public void startSeek(long position) {
    }

    @Override
    public long read(MediaInput input) {
        return -1L;
    }

    @Override
    public SeekInfo createSeekInfo() {
        return new FixedSeekInfo(-9223372036854775807L);
    }
}
