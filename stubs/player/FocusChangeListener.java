// Stand-in for ExoPlayer 2's AudioFocusManager.AudioFocusListener: the focus manager it reports to.
package player;

public final class FocusChangeListener {

    public final AudioFocusManager manager;

    public FocusChangeListener(AudioFocusManager manager) {
        this.manager = manager;
    }
}
