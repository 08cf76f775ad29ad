/*
 * Folds a MediaPreviewUpdate into the previous MediaPreviewState, giving a new state whose
 * position, count and keepOrder come from the update and whose third constructor argument is fixed
 * at 2. The old state contributes only its keepOrder flag, which decides whether the item list is
 * copied.
 */
package app.mediapreview;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import logging.AppLog;

import app.mediapreview.state.MediaPreviewState;
import mediastate.MediaPreviewUpdate;

import kotlin.Unit;

public final class MediaStateReducer extends Lambda implements Function2 {

    public final static MediaStateReducer instance = new MediaStateReducer(2);
    public MediaStateReducer(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object update, Object state) {
        MediaPreviewUpdate newState = (MediaPreviewUpdate) update;
        MediaPreviewState oldState = (MediaPreviewState) state;
        Object[] logArgs = new Object[1];
        List updateItems = newState.items;
        // walks the items without doing anything; the log only receives the loop's unit result
        for (MediaPreviewModel model : (List<MediaPreviewModel>) updateItems) {}
        logArgs[0] = "aaaa allMedias: " + Unit.INSTANCE + " position :  " + newState.position;
        AppLog.log(logArgs);
        // Old keepOrder false gives a fresh mutable copy of the update's items; true reuses the
        // update's list as it is.
        List items = !oldState.keepOrder ? CollectionsKt.toMutableList((Iterable) updateItems) : updateItems;
        return new MediaPreviewState(newState.position, newState.count, 2, items, newState.keepOrder);
    }
}
