// Stand-in for ExoPlayer 2's ExoPlayer interface, under the name the app's voice-note player keeps
// its engine by; PlaybackEngine is the one implementation.
package player;

public interface MediaPlayer2 {
}
