// Stand-in for ExoPlayer 2's media source event listener, under the name the merged app classes
// use; see phase.CallPhase.
package phase;

public interface PhaseHandler {
}
