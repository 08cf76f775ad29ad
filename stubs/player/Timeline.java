// Stand-in for ExoPlayer 2's Timeline as media sources report it to their callers.
package player;

public class Timeline {
}
