/*
 * Contract for a DRM session: listener registration, whether a MIME type needs a secure decoder,
 * the last error, crypto configuration, scheme UUID, opened flag and state.
 */
package media.drm.handler;

import com.google.android.exoplayer2.drm.DrmSession.DrmSessionException;

import drm.DrmEventDispatcher;

import crypto.CryptoConfig;

import java.util.UUID;

public interface DrmSessionApi {
    void addListener(DrmEventDispatcher listener);

    void removeListener(DrmEventDispatcher listener);

    boolean requiresSecureDecoder(String mimeType);

    DrmSessionException getError();

    CryptoConfig getCryptoConfig();

    UUID getSchemeUuid();

    boolean isOpened();

    int getState();
}
