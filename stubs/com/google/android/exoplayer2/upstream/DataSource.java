// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a source of media bytes, and its factory.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    default void addTransferListener(TransferListener transferListener) {
    }

    /** Opens the spec's uri at its position; returns the bytes left, or C.LENGTH_UNSET. */
    long open(DataSpec dataSpec) throws IOException;

    /** Up to length bytes into buffer; -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    default Map<String, java.util.List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    void close() throws IOException;
}
