/*
 * Receives paused, playing and ready notifications from the player.
 */
package app.video.trim;

public interface PlaybackCallback {

    void onPaused();

    void onPlaying();

    void onReady();
    
}
