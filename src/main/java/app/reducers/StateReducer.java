package app.reducers;

import app.mediapreview.state.MediaPreviewState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Moves the media preview to the page the user swiped to: the state's position becomes that
 * page and its load state 2 (page changed), so only the toolbar is refreshed.
 */
public final class StateReducer extends Lambda implements Function1 {

    public static final int PAGE_CHANGED = 2;

    public final int position;
    public final int kind;

    public StateReducer(int position, int kind) {
        super(1);
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object state) {
        MediaPreviewState old = (MediaPreviewState) state;
        return new MediaPreviewState(this.position, old.currentIndex, PAGE_CHANGED, old.items, old.keepOrder);
    }
}
