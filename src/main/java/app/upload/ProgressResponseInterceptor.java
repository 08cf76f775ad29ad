/*
 * Lets each call proceed, then returns a copy of the response whose body is wrapped in
 * ProgressResponseBody, so reading that body reports progress to the listener.
 */
package app.upload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ProgressResponseInterceptor implements Interceptor {
    public final ProgressListener listener;

    public ProgressResponseInterceptor(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Response.Builder builder = response.newBuilder();
        builder.body(new ProgressResponseBody(response.body(), this.listener));
        return builder.build();
    }
}
