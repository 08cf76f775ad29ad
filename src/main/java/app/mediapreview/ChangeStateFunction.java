package app.mediapreview;

import app.mediapreview.state.MediaPreviewState;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ChangeStateFunction extends Lambda implements Function1 {

    public static final ChangeStateFunction RESET_STATE = new ChangeStateFunction(0);

    public static final ChangeStateFunction SHOW_STATE = new ChangeStateFunction(1);

    public ChangeStateFunction(int index) {
        super(1);
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg) {
        return (MediaPreviewState)invoke_changestate((MediaPreviewState)arg);
    }


    /**
     * Index 0 (RESET_STATE) copies with load state 2 and any other index with 3; 29 keeps every
     * other part, so the false flag is not taken.
     */
    public final MediaPreviewState invoke_changestate(MediaPreviewState arg) {
        if(index == 0) {
            return MediaPreviewState.copy(arg, 2, 0, false, 29);
        }
        return MediaPreviewState.copy(arg, 3, 0, false, 29);
    }
    public final int index;
}
