/*
 * Builds a b_2 object from a DrmConfiguration in one static call. It assembles an HTTP license
 * callback from the license URL and request headers, validates the clear-content track types and
 * constructs the object. It then stores a copy of the configured key-set id, with v set to 0.
 */
package media.drm.handler;

import android.net.Uri;
import android.text.TextUtils;

import datasource.HttpDataSourceFactory;

import drmprovider.MediaDrmProvider;

import executor.ExecutorRegistry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import app.logging.Assertions;

import player.DrmConfiguration;
import player.PlayerConstants;

import upstream.LoadErrorPolicy;

public final class DrmSessionFactory {

    public DrmConfiguration config;
    public com.google.android.exoplayer2.drm.b_2 session;
    public final Object lock = new Object();

    public static com.google.android.exoplayer2.drm.b_2 createSession(DrmConfiguration config) {
        HttpDataSourceFactory httpDataSourceFactory = new HttpDataSourceFactory();
        httpDataSourceFactory.userAgent = null;
        Uri uri = config.licenseUri;
        String licenseServerUrl = uri == null ? null : uri.toString();
        boolean forceDefaultLicenseUrl = config.forceDefaultLicenseUri;
        com.bumptech.glide.RecorderAndTextTransaction drmCallback = new com.bumptech.glide.RecorderAndTextTransaction();
        // Forcing the default URL requires a URL. With forceDefaultLicenseUri true and licenseUri
        // null, licenseServerUrl is null, TextUtils.isEmpty returns true and checkArgument fails.
        Assertions.checkArgument(!forceDefaultLicenseUrl || !TextUtils.isEmpty(licenseServerUrl));
        drmCallback.b = httpDataSourceFactory;
        drmCallback.c = licenseServerUrl;
        drmCallback.a = forceDefaultLicenseUrl;
        drmCallback.v = new HashMap<>();
        Iterator iterator = config.requestHeaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // getClass on each key and value throws NullPointerException for a null header name or
            // value before anything is put into the map.
            key.getClass();
            value.getClass();
            synchronized ((Map) drmCallback.v) {
                ((Map) drmCallback.v).put(key, value);
            }
        }
        HashMap keyRequestParameters = new HashMap<>();
        UUID uuidNil = PlayerConstants.uuidNil;
        LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy();
        UUID schemeUuid = config.scheme;
        MediaDrmProvider mediaDrmProvider = com.google.android.exoplayer2.drm.f_2.d;
        // The same null check applies to the scheme UUID, ahead of construction.
        schemeUuid.getClass();
        boolean multiSession = config.multiSession;
        boolean playClearSamplesWithoutKeys = config.playClearContentWithoutKey;
        int[] trackTypes = ExecutorRegistry.toArray(config.sessionForClearTypes);
        // Only track types 1 and 2 pass; any other entry in sessionForClearTypes fails
        // checkArgument.
        for (int trackType : trackTypes) {
            Assertions.checkArgument(trackType == 2 || trackType == 1);
        }
        // The array is cloned before being passed on, so the constructed object receives its own
        // array.
        int[] clearContentTrackTypes = (int[]) trackTypes.clone();
        com.google.android.exoplayer2.drm.b_2 drmSession = new com.google.android.exoplayer2.drm.b_2(schemeUuid,
                mediaDrmProvider, drmCallback, keyRequestParameters, multiSession, clearContentTrackTypes,
                playClearSamplesWithoutKeys, loadErrorPolicy, 300000L);
        byte[] keySetId = config.keySetId;
        // Arrays.copyOf makes the copy, so later changes to config.keySetId do not reach the
        // stored value; a null id stays null.
        byte[] keySetIdCopy = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : null;
        // checkState requires m to be empty before v and w are assigned, and throws otherwise.
        Assertions.checkState(drmSession.m.isEmpty());
        drmSession.v = 0;
        drmSession.w = keySetIdCopy;
        return drmSession;
    }
}
