// Stand-in for ExoPlayer's SampleStream: a renderer reads samples from it.
package source;

import app.chat.media2.ChangeTrackingStep;
import buffer.InputBuffer;

public interface SampleStream {
    boolean isReady();

    void checkError();

    /** Returns -4 when a buffer was read, -5 for a format, -3 when nothing was read. */
    int readData(ChangeTrackingStep formatHolder, InputBuffer buffer, int flags);

    int skipData(long positionUs);
}
