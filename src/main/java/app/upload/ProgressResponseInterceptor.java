package app.upload;

import ii.i0_2;
import ii.j0_2;
import ii.y_2;

public final class ProgressResponseInterceptor implements y_2 {
    public final ProgressListener listener;

    public ProgressResponseInterceptor(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    @Override // ii.y_2
    public final j0_2 a(ni.f_2 chain) {
        // Replaces the response body with a counting one that reports reads to the listener; the
        // rest of the response is kept.
        j0_2 response = chain.b(chain.e);
        i0_2 builder = response.I();
        builder.g = new ProgressResponseBody(response.y, this.listener);
        return builder.a();
    }
}
