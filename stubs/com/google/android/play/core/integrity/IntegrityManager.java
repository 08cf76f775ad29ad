// Stand-in for Play Integrity's IntegrityManager (the integrity service needs the Play Store host):
// no integrity service ever binds here, so every token request fails with code -2
// (API_NOT_AVAILABLE) and the licensing check always refuses. Like the real client, a nonce that
// is not URL-safe Base64 fails with code -13 (NONCE_IS_NOT_BASE64) first.
package com.google.android.play.core.integrity;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class IntegrityManager {
    public final Context context;

    IntegrityManager(Context context) {
        this.context = context;
    }

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        try {
            Base64.decode(request.nonce(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(new IntegrityServiceException(-13, e));
        }
        return Tasks.forException(new IntegrityServiceException(-2, null));
    }
}
