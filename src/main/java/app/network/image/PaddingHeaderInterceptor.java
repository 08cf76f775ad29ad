/*
 * Adds a padding header of random length and content to each outgoing request so request sizes
 * vary, and keeps every existing header.
 */
package app.network.image;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public final class PaddingHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();

        Headers builder = request.headers();
        Headers.Builder headerBuilder = builder.newBuilder();

        Random r = new SecureRandom();
        // nextInt(63) yields 0 to 62, so the padding is 1 to 63 characters long.
        int paddingLength = r.nextInt(63) + 1;

        char[] padding = new char[paddingLength];

        for (int i = 0; i < paddingLength; i++) {
            // Offsets 0 to 73 from '0' give characters '0' through 'y', all printable ASCII.
            padding[i] = (char) (r.nextInt(74) + '0');
        }

        headerBuilder.add("X-SignalPadding", new String(padding));

        Headers newHeaders = headerBuilder.build();
        newRequestBuilder.headers(newHeaders);

        return chain.proceed(newRequestBuilder.build());
    }

}
