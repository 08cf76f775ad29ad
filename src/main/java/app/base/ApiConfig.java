package app.base;

import android.net.Uri;

import java.util.EnumMap;
import java.util.Map;

/**
 * The server's addresses. The host comes from the setting "chat.server" (a system property,
 * host[:port]), so that a run points the app at its own server.
 */
public final class ApiConfig {
    private static ApiConfig instance;

    public String protocol = "http://";
    public String socketProtocol = "ws://";
    public String host;
    public String ip;
    public String basePath = "/api";
    public String turnUrl;
    public String alternateTurnUrl;
    public final Map<AttachmentApiKey, String> paths = new EnumMap<>(AttachmentApiKey.class);
    /** The keys built for the server zone (see MediaSessionCompat's applyEnvironment). */
    public Object config;

    public ApiConfig(String host) {
        this.host = host;
        int colon = host.indexOf(':');
        this.ip = colon < 0 ? host : host.substring(0, colon);
        this.turnUrl = "turn:" + host;
        this.alternateTurnUrl = "turn:" + host + "?transport=tcp";
        for (AttachmentApiKey key : AttachmentApiKey.values()) {
            paths.put(key, key.path);
        }
    }

    /** Made again when the setting changes (a run pointing the app at another server). */
    public static synchronized ApiConfig getInstance() {
        String host = System.getProperty("chat.server", "localhost:3000");
        if (instance == null || !instance.host.equals(host)) {
            instance = new ApiConfig(host);
        }
        return instance;
    }

    public static String encodeSegment(String segment) {
        return Uri.encode(segment, "/");
    }

    public final String getUrl(AttachmentApiKey key) {
        return protocol + host + basePath + "/" + encodeSegment(paths.get(key));
    }

    public final String getSocketUrl() {
        return socketProtocol + host + "/websocket";
    }

    @Override
    public final String toString() {
        return "ApiConfig{" + protocol + host + basePath + ", socket=" + getSocketUrl() + "}";
    }
}
