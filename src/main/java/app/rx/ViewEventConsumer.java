package app.rx;

import androidx.lifecycle.z0_2;

import app.mediapreview.MediaStateReducer;

import ph.p_2;

public final class ViewEventConsumer implements eg.b_2 {

    public final p_2 scheduler;
    public final ViewEventSource viewSource;

    public ViewEventConsumer(ViewEventSource viewSource) {
        this.scheduler = MediaStateReducer.INSTANCE;
        this.viewSource = viewSource;
    }

    @Override
    public void a(Object event) {
        viewSource.source.c(new z0_2(4, scheduler, event));
    }
}
