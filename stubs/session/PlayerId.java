// Stand-in for ExoPlayer 2's PlayerId, handed to media sources as they are prepared.
package session;

public final class PlayerId {
}
