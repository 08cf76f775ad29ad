/*
 * Builds OkHttp clients and requests for uploads. buildClient sets up TLS, certificate pinning,
 * timeouts, pooling and an optional download-progress interceptor. The instance methods collect
 * multipart or form fields into builders, which createPostRequest and createFormPostRequest turn
 * into POST requests. Both builder fields must be set before fields are added or requests are
 * built, because the methods use them directly. toColonHex turns bytes into colon-separated
 * uppercase hex and passes that to EncryptedCallHelper.
 */
package app.upload;

import app.call7.EncryptedCallHelper;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import ui.net.TlsSocketFactory;

public final class ApiClient {
    public static final MediaType MEDIA_TYPE_AAC;
    public static final MediaType MEDIA_TYPE_JPEG;
    public static final MediaType MEDIA_TYPE_MARKDOWN;
    public static final MediaType MEDIA_TYPE_MP4;
    /**
     * Used directly by addFilePart, addFormField and createPostRequest, so it must be assigned
     * before any of them runs.
     */
    public MultipartBody.Builder multipartBuilder;
    public FormBody.Builder formBuilder;

    /**
     * Formats each byte as two uppercase hex digits joined by colons, so {0x0A, (byte)0xFF} gives
     * "0A:FF", then returns EncryptedCallHelper's result for that text. An exception from that
     * step is caught and does not leave the method.
     */
    public static String toColonHex(byte[] bArr) {
        int i;
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        int i2 = 21;
        for (int i3 = 0; i3 < bArr.length; i3++) {
            // Negative bytes sign-extend to eight hex digits, which the length > 2 branch trims to
            // the last two, so (byte)0x80 gives "ffffff80" and then "80". A single digit such as
            // "a" gets a leading zero.
            String hexString = Integer.toHexString(bArr[i3]);
            int length = hexString.length();
            if (length == 1) {
                hexString = "0" + hexString;
            }
            if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            sb.append(hexString.toUpperCase());
            // No colon follows the last byte.
            if (i3 < bArr.length - 1) {
                i = i2 + 2;
                sb.append(':');
            } else {
                i = i2 + 1;
            }
            i2 = i;
        }
        String str = "";
        try {
            str = "" + ("88, 53, 48, 57," + i2 + ", 83, 72, 65, 49");
            str = new EncryptedCallHelper(1).encrypt(sb.toString());
        } catch (Exception e) {
        }
        return str;
    }

    public static Request createGetRequest(String str) {
        // Request.Builder.url throws IllegalArgumentException on a malformed or non-HTTP URL.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(str);
        requestBuilder.addHeader("Accept-Encoding", "gzip, deflate, sdch");
        requestBuilder.addHeader("Connection", "keep-alive");
        requestBuilder.addHeader("Keep-Alive", "timeout = 100, max=500");
        requestBuilder.addHeader("Connection", "close");
        return requestBuilder.build();
    }

    /**
     * Returns a fully configured client, or null if any setup step throws, so callers must check
     * for null. A null listener leaves progress reporting out.
     */
    public static OkHttpClient buildClient(ProgressListener progressListener) {
        TlsSocketFactory tlsSocketFactory;
        OkHttpClient client;
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            tlsSocketFactory = new TlsSocketFactory();
            // Uses the first trust manager of the TLS factory; the socket factory is installed
            // only when that entry is non-null.
            X509TrustManager x509TrustManager = (X509TrustManager) tlsSocketFactory.trustManagers[0];
            if (x509TrustManager != null) {
                clientBuilder.sslSocketFactory(tlsSocketFactory, x509TrustManager);
            }
            if (progressListener != null) {
                // As a network interceptor it wraps each response body received from the network,
                // so reading that body reports bytes to the listener.
                ProgressResponseInterceptor progressResponseInterceptor = new ProgressResponseInterceptor(progressListener);
                clientBuilder.addNetworkInterceptor(progressResponseInterceptor);
            }
            CertificatePinner.Builder pinnerBuilder = CertificatePins.buildCertificatePinner();
            TimeUnit timeUnit = TimeUnit.MINUTES;
            // Reads and writes may each take up to 3 minutes, and connecting up to 1 minute.
            clientBuilder.readTimeout(3L, timeUnit);
            clientBuilder.writeTimeout(3L, timeUnit);
            clientBuilder.connectTimeout(1L, timeUnit);
            clientBuilder.retryOnConnectionFailure(true);
            // Keeps at most 5 idle connections, each closed after 45 seconds without use.
            clientBuilder.connectionPool(new ConnectionPool(5, 45L, TimeUnit.SECONDS));
            clientBuilder.certificatePinner(pinnerBuilder.build());
            client = clientBuilder.build();
        } catch (Exception e) {
            client = null;
        }
        return client;
    }

    /**
     * Adds the bytes as a form part named "file" with file name "file", typed as
     * MEDIA_TYPE_MARKDOWN.
     */
    public final void addFilePart(byte[] bArr) {
        MultipartBody.Builder builder = this.multipartBuilder;
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, bArr);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "file", body);
        builder.addPart(part);
    }

    /**
     * Null or empty values become a single space, so a field is always sent with content: ("note",
     * "") sends "note" as " ".
     */
    public final void addFormField(String str, String str2) {
        if (str2 == null || str2.isEmpty()) {
            str2 = " ";
        }
        this.multipartBuilder.addFormDataPart(str, str2);
    }

    /**
     * Follows the same blank-to-space rule as addFormField, but writes to the URL-encoded form
     * builder that createFormPostRequest uses.
     */
    public final void addQueryParam(String str, String str2) {
        if (str2 == null || str2.isEmpty()) {
            str2 = " ";
        }
        this.formBuilder.add(str, str2);
    }

    public final Request createPostRequest(String str) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(str);
        requestBuilder.addHeader("Accept-Encoding", "gzip, deflate, sdch");
        requestBuilder.addHeader("Connection", "keep-alive");
        requestBuilder.addHeader("Keep-Alive", "timeout = 100, max=500");
        requestBuilder.addHeader("Connection", "close");
        // The multipart body is built here, so every part must be added first;
        // MultipartBody.Builder.build throws IllegalStateException when no part was added.
        requestBuilder.method("POST", this.multipartBuilder.build());
        return requestBuilder.build();
    }

    /**
     * Unlike createPostRequest, this sets no extra headers and returns null instead of throwing,
     * for example on a malformed URL.
     */
    public final Request createFormPostRequest(String str) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(str);
            requestBuilder.method("POST", this.formBuilder.build());
            return requestBuilder.build();
        } catch (Exception e) {
            return null;
        }
    }

    static {
        // Parsed once at class load; MediaType.get throws on a malformed string, which would fail
        // class initialisation.
        MEDIA_TYPE_JPEG = MediaType.get("image/jpeg");
        MEDIA_TYPE_MP4 = MediaType.get("video/mp4");
        MEDIA_TYPE_AAC = MediaType.get("audio/aac");
        MEDIA_TYPE_MARKDOWN = MediaType.get("text/x-markdown; charset=utf-8");
    }
}
