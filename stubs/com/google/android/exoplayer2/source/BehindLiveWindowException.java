// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the position fell behind a live stream's window.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
