// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a data source failed to read; a is the reason code, b the code of an unspecified I/O error.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public class DataSourceException extends IOException {
    public static final int b = 2000;

    public final int a;

    public DataSourceException(int reason) {
        this.a = reason;
    }

    public DataSourceException(Throwable cause, int reason) {
        super(cause);
        this.a = reason;
    }
}
