package app.upload;

import app.call7.EncryptedCallHelper;
import app.chat.conversation.ConversationHelper;

import com.chat.android.conversation.attachment.video.utils.MapsLoader;

import fh.m_2;

import ii.a0_2;
import ii.b0_2;
import ii.d0_2;
import ii.e0_2;
import ii.g0_2;
import ii.h0_2;
import ii.h_2;
import ii.p_2;
import ii.q_2;
import ii.t_2;
import ii.v_2;
import ii.x_2;
import ii.z_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.X509TrustManager;

import qi.l_2;

import ui.net.TlsSocketFactory;

public final class ApiClient {
    public static final z_2 MEDIA_TYPE_AAC;
    public static final z_2 MEDIA_TYPE_JPEG;
    public static final z_2 MEDIA_TYPE_MARKDOWN;
    public static final z_2 MEDIA_TYPE_MP4;
    public a0_2 multipartBuilder;
    public p_2 formBuilder;

    /**
     * Formats bytes as uppercase two-digit hex joined by colons, e.g. {10, -1} gives 0A:FF. That
     * string is passed to EncryptedCallHelper before it is returned.
     */
    public static String toColonHex(byte[] bArr) {
        int i;
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        int i2 = 21;
        for (int i3 = 0; i3 < bArr.length; i3++) {
            String hexString = Integer.toHexString(bArr[i3]);
            int length = hexString.length();
            // Single digits are padded, so 10 gives 0a rather than a.
            if (length == 1) {
                hexString = "0" + hexString;
            }
            // Negative bytes sign-extend to eight hex digits, so only the last two are kept; -1
            // gives ffffffff, kept as ff.
            if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            sb.append(hexString.toUpperCase());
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
            str = new EncryptedCallHelper(1).encryptString(sb.toString());
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Builds a request for the URL with fixed encoding and connection headers; no method or body
     * is set here.
     */
    public static ConversationHelper createGetRequest(String str) {
        g0_2 requestBuilder = new g0_2();
        requestBuilder.e(str);
        requestBuilder.a("Accept-Encoding", "gzip, deflate, sdch");
        requestBuilder.a("Connection", "keep-alive");
        requestBuilder.a("Keep-Alive", "timeout = 100, max=500");
        requestBuilder.a("Connection", "close");
        return requestBuilder.b();
    }

    /**
     * Returns null if any step throws, so callers must check it. With a non-null listener, every
     * response body reports read progress.
     */
    public static e0_2 buildClient(ProgressListener progressListener) {
        TlsSocketFactory tlsSocketFactory;
        e0_2 client;
        try {
            d0_2 clientBuilder = new d0_2();
            tlsSocketFactory = new TlsSocketFactory();
            // Only the first trust manager is used.
            X509TrustManager x509TrustManager = (X509TrustManager) tlsSocketFactory.trustManagers[0];
            if (x509TrustManager != null) {
                if (!xc.c_2.a(tlsSocketFactory, clientBuilder.p) || !xc.c_2.a(x509TrustManager, clientBuilder.q)) {
                    clientBuilder.C = null;
                }
                clientBuilder.p = tlsSocketFactory;
                l_2 platform = l_2.a;
                clientBuilder.v = l_2.a.b(x509TrustManager);
                clientBuilder.q = x509TrustManager;
            }
            if (progressListener != null) {
                ProgressResponseInterceptor progressResponseInterceptor = new ProgressResponseInterceptor(progressListener);
                clientBuilder.d.add(progressResponseInterceptor);
            }
            e1.d_2 pinnerBuilder = CertificatePins.buildCertificatePinner();
            // Two timeouts are 3 minutes and one is 1 minute.
            TimeUnit timeUnit = TimeUnit.MINUTES;
            clientBuilder.y = ji.b_2.b(3L, timeUnit);
            clientBuilder.z = ji.b_2.b(3L, timeUnit);
            clientBuilder.x = ji.b_2.b(1L, timeUnit);
            clientBuilder.f = true;
            clientBuilder.b = new d9.f_2(45L, TimeUnit.SECONDS);
            // Pins come from CertificatePins and apply to the configured host only.
            h_2 certificatePinner = new h_2(m_2.x0(pinnerBuilder.a), null);
            if (!xc.c_2.a(certificatePinner, clientBuilder.u)) {
                clientBuilder.C = null;
            }
            clientBuilder.u = certificatePinner;
            client = new e0_2(clientBuilder);
        } catch (Exception e) {
            client = null;
        }
        return client;
    }

    /**
     * Adds the bytes as a part named file, with file name file, typed text/x-markdown.
     */
    public final void addFilePart(byte[] bArr) {
        a0_2 builder = this.multipartBuilder;
        h0_2 body = MapsLoader.create(MEDIA_TYPE_MARKDOWN, bArr);
        b0_2 part = v_2.x("file", "file", body);
        builder.c.add(part);
    }

    /**
     * A null or empty value is sent as a single space, so the field is never empty.
     */
    public final void addFormField(String str, String str2) {
        if (str2 == null || str2.isEmpty()) {
            str2 = " ";
        }
        this.multipartBuilder.a(str, str2);
    }

    /**
     * Same space substitution as addFormField. Name and value are encoded and added at matching
     * positions of two lists, which must stay in step.
     */
    public final void addQueryParam(String str, String str2) {
        if (str2 == null || str2.isEmpty()) {
            str2 = " ";
        }
        p_2 formBody = this.formBuilder;
        ArrayList arrayList = formBody.a;
        char[] cArr = x_2.k;
        arrayList.add(t_2.i(str, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, 91));
        formBody.b.add(t_2.i(str2, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, 91));
    }

    /**
     * Sends the multipart body built so far; multipartBuilder must be set before this call.
     */
    public final ConversationHelper createPostRequest(String str) {
        g0_2 requestBuilder = new g0_2();
        requestBuilder.e(str);
        requestBuilder.a("Accept-Encoding", "gzip, deflate, sdch");
        requestBuilder.a("Connection", "keep-alive");
        requestBuilder.a("Keep-Alive", "timeout = 100, max=500");
        requestBuilder.a("Connection", "close");
        requestBuilder.d("POST", this.multipartBuilder.b());
        return requestBuilder.b();
    }

    /**
     * Returns null instead of throwing if the request cannot be built.
     */
    public final ConversationHelper createFormPostRequest(String str) {
        try {
            g0_2 requestBuilder = new g0_2();
            requestBuilder.e(str);
            p_2 formBody = this.formBuilder;
            requestBuilder.d("POST", new q_2(formBody.a, formBody.b));
            return requestBuilder.b();
        } catch (Exception e) {
            return null;
        }
    }

    static {
        Pattern pattern = z_2.d;
        MEDIA_TYPE_JPEG = v_2.D("image/jpeg");
        MEDIA_TYPE_MP4 = v_2.D("video/mp4");
        MEDIA_TYPE_AAC = v_2.D("audio/aac");
        MEDIA_TYPE_MARKDOWN = v_2.D("text/x-markdown; charset=utf-8");
    }
}
