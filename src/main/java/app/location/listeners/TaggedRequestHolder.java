package app.location.listeners;

import app.base.BaseActivity;
import mapcallbacks.MapCallback;

/**
 * Holds a source activity and a mode; it adds no methods of its own.
 */
public final class TaggedRequestHolder implements MapCallback {

    public final int mode;
    public final BaseActivity source;

    public TaggedRequestHolder(BaseActivity source, int mode) {
        this.mode = mode;
        this.source = source;
    }

}
