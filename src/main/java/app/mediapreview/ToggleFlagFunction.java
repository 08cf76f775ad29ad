/*
 * Maps a MediaPreviewState to MediaPreviewState.copy(state, 0, 0, flag, 15), passing the stored
 * flag through the copy call's boolean argument.
 */
package app.mediapreview;

import app.mediapreview.state.MediaPreviewState;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ToggleFlagFunction extends Lambda implements Function1 {
    public final boolean flag;
    public ToggleFlagFunction(boolean flag) {
        super(1);
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object oldState) {
        return MediaPreviewState.copy((MediaPreviewState)oldState, 0, 0, flag, 15);
    }
}
