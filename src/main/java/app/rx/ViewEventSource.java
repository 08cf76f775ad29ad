package app.rx;

import bg.f_2;

import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.t4_2;

import app.mapping.StateMapper;
import app.mediapreview.MediaPreviewHandler;
import app.viewstate.ViewState;

import ig.k_2;

/**
 * Holds the current view state and a subject. Events pushed into the subject are observed on the
 * scheduler, mapped by StateMapper and handled by MediaPreviewHandler.
 */
public final class ViewEventSource implements cg.b_2 {

    public final qg.b_2 state;
    public final sg.d_2 source;
    public final k_2 viewModel;
    public final hg.b_2 subscription;

    public ViewEventSource(ViewState viewModel) {
        f_2 scheduler = rg.e_2.a;
        this.state = new qg.b_2(viewModel);
        sg.b_2 subject = new sg.b_2();
        sg.d_2 relay = subject;
        // The subject is wrapped in sg.c_2 unless it already is one.
        this.source = !(relay instanceof sg.c_2) ? new sg.c_2(subject) : relay;
        this.viewModel = new k_2(state);
        int bufferSize = bg.a_2.a;
        // A buffer size of zero or less is rejected before the observer chain is built.
        if (bufferSize <= 0) {
            throw new IllegalArgumentException(t4_2.g("bufferSize > 0 required but it was ", bufferSize));
        }
        jg.c_2 observed = new jg.c_2(source, scheduler, bufferSize);
        StateMapper mapper = new StateMapper(viewModel, 2);
        g2_2 observable = new jg.e_2(observed, mapper);
        MediaPreviewHandler mediaHandler = new MediaPreviewHandler(this, 1);
        hg.b_2 observer = new hg.b_2(mediaHandler);
        observable.e(observer);
        // Kept so that dispose tears down the whole chain.
        subscription = observer;
    }

    public Object getValue() {
        Object value = state.w.get();
        // COMPLETE and og.e_2 values read back as null.
        if (value == og.f_2.COMPLETE || value instanceof og.e_2)
            value = null;

        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
        return value;
    }

    @Override
    public void dispose() {
        fg.a_2.a(subscription);
    }
}
