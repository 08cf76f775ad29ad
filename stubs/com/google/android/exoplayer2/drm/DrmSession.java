// Stand-in for ExoPlayer 2's DrmSession; the ExoPlayer stand-in has no DRM, so only its error type
// is named (by the app's DRM session interface).
package com.google.android.exoplayer2.drm;

import java.io.IOException;

public interface DrmSession {

    final class DrmSessionException extends IOException {
        public final int errorCode;

        public DrmSessionException(Throwable cause, int errorCode) {
            super(cause);
            this.errorCode = errorCode;
        }
    }
}
