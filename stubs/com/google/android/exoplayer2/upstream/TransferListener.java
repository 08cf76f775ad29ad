// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// told when a data source starts a transfer.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
    void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
