// Stand-in for ExoPlayer 2's MediaSourceEventListener.EventDispatcher.ListenerAndHandler: a
// listener and the handler its events run on.
package app.source;

import android.os.Handler;

public final class ListenerAndHandler {

    public final Handler handler;
    public final MediaSourceEventListener listener;

    public ListenerAndHandler(Handler handler, MediaSourceEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
