// Stand-in for ExoPlayer 2's ExoPlayer.Builder as the app's voice-note player fills it in.
package player;

import android.content.Context;
import android.os.Looper;

public final class PlayerBuilder {

    public final Context context;
    public final RendererSetup renderersFactory;
    public ComponentSupplier sourceFactorySupplier;
    public ComponentSupplier selectorSupplier;
    public ComponentSupplier loadControlSupplier;
    /** The thread the player is used from: the builder's, or the main thread. */
    public final Looper looper;
    public boolean built;

    public PlayerBuilder(Context context, RendererSetup renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
        Looper current = Looper.myLooper();
        this.looper = current != null ? current : Looper.getMainLooper();
    }
}
