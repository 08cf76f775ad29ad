package app.upload;

import ii.l0_2;
import ii.z_2;

import vi.j_2;
import vi.t_2;

public final class ProgressResponseBody extends l0_2 {
    public t_2 bufferedSource;
    public final l0_2 delegate;
    public final ProgressListener listener;

    public ProgressResponseBody(l0_2 responseBody, ProgressListener progressListener) {
        this.delegate = responseBody;
        this.listener = progressListener;
    }

    @Override // ii.l0_2
    public final long a() {
        return this.delegate.a();
    }

    @Override // ii.l0_2
    public final z_2 h() {
        return this.delegate.h();
    }

    @Override // ii.l0_2
    public final j_2 I() {
        // Wrapped once and cached, so all reads share one counter; a new wrapper on each call
        // would restart the total.
        if (this.bufferedSource == null) {
            this.bufferedSource = new t_2(new CountingSource(this, this.delegate.I()));
        }
        return this.bufferedSource;
    }
}
