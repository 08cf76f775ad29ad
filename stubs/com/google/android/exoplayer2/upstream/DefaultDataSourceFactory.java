// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// makes data sources for local and network uris.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final Context context;

    public DefaultDataSourceFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, new DefaultHttpDataSource("ExoPlayer", 8000, 8000, null));
    }
}
