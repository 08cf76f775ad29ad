/*
 * Builds the certificate pinner used by ApiClient.buildClient, pinning the host taken from
 * ApiConfig's ip field. In the LIVE_PROD_TEST environment one fixed pin is added. In every other
 * environment both CERT_PINS entries are added for that host, so a certificate chain matching
 * either pin is accepted.
 */
package app.upload;

import app.base.ApiConfig;
import app.env.Environment2;

import com.chat.android.MyApplication;

public abstract class CertificatePins {
    public static final String[] CERT_PINS = {"sha256/pBMJoZcfQ+kCbmaQ+5iqLv3Yqrw5ivJ+DiwDjQdTr20=", "sha256/K4bOgxhsrG6I+po6Jlq0MReeR25rTbaxYVhzpCGQPVQ="};

    public static final okhttp3.CertificatePinner.Builder buildCertificatePinner() {
        okhttp3.CertificatePinner.Builder pinnerBuilder = new okhttp3.CertificatePinner.Builder();
        if (MyApplication.getInstance().environment == Environment2.LIVE_PROD_TEST) {
            String str = ApiConfig.getInstance().ip;
            pinnerBuilder.add(str, "sha256/9mQpxFTfiMDgaHOlnjCF7LIHhsC/BrUbSANoJvWqeGs=");
        } else {
            String str2 = ApiConfig.getInstance().ip;
            String[] strArr = CERT_PINS;
            pinnerBuilder.add(str2, strArr[0]);
            String str3 = ApiConfig.getInstance().ip;
            pinnerBuilder.add(str3, strArr[1]);
        }
        return pinnerBuilder;
    }
}
