// Stand-in for ExoPlayer 2's DefaultRenderersFactory as the app's voice-note player builds it;
// the stand-in engine renders nothing.
package player;

import android.content.Context;

public final class RendererSetup {

    public final Context context;

    public RendererSetup(Context context) {
        this.context = context;
    }
}
