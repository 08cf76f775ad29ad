// Stand-in for ExoPlayer 2's TransferListener, named by media sources' prepare.
package upstream;

public interface TransferListener {
}
