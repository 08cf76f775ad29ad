// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// reads file, content and android.resource uris through the ContentResolver and hands any other
// scheme (http, https) to the base data source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    public final Context context;
    public final DataSource baseDataSource;
    public InputStream inputStream;
    public DataSource dataSource;
    public Uri uri;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext();
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        // Only file, content and android.resource uris, or a uri with no scheme, are read locally;
        // asset, data, rtmp and udp uris also go to the base source here, while ExoPlayer's picks
        // a matching reader for each.
        if (scheme != null && !scheme.equals("file") && !scheme.equals("content") && !scheme.equals("android.resource")) {
            dataSource = baseDataSource;
            return dataSource.open(dataSpec);
        }
        AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
        if (descriptor == null) {
            throw new FileNotFoundException(uri.toString());
        }
        inputStream = descriptor.createInputStream();
        if (inputStream.skip(dataSpec.position) < dataSpec.position) {
            throw new EOFException();
        }
        long length = descriptor.getLength();
        return length == AssetFileDescriptor.UNKNOWN_LENGTH ? C.LENGTH_UNSET : length - dataSpec.position;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return dataSource != null ? dataSource.read(buffer, offset, length) : inputStream.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (dataSource != null) {
                dataSource.close();
            } else if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            dataSource = null;
            inputStream = null;
        }
    }
}
