// Stand-in for ExoPlayer 2's ShuffleOrder (DefaultShuffleOrder); the app never shuffles, so only
// the unshuffled order is kept.
package source;

public final class ShuffleOrdering {
}
