// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a source of media bytes, and its factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
