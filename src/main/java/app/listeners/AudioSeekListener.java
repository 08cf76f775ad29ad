package app.listeners;

import android.widget.SeekBar;

import com.chat.android.conversation.view.AudioView;

/**
 * Both touch callbacks are synchronized on this listener, so wasPlaying is written and read under
 * one lock.
 */
public class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioView audioView;
    public boolean wasPlaying;

    public AudioSeekListener(final AudioView audioView) { this.audioView = audioView; }

    /**
     * Notification that the progress level has changed. Clients can use the fromUser parameter
     * to distinguish user-initiated changes from those that occurred programmatically.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level. This will be in the range 0..max where max
     *                 was set by {@link SeekBar//setMax(int)}. (The default value for max is 100.)
     * @param fromUser True if the progress change was initiated by the user.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public synchronized void onStartTrackingTouch(SeekBar seekBar) {
        // With no player or no loaded uri, playback is left alone and wasPlaying keeps its earlier
        // value.
        if (audioView.player == null || audioView.player.uri == null) return;
        // Remembers the state before the drag so that only audio that was playing gets paused and
        // later resumed.
        wasPlaying = audioView.playing;
        if (wasPlaying) audioView.player.stopPlayback(false);
    }

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public synchronized void onStopTrackingTouch(SeekBar seekBar) {
        if (audioView.player == null || audioView.player.uri == null) return;
        // Resumes only if playback was running when the drag began.
        if(wasPlaying) AudioView.startPlayback(audioView);
    }
}
