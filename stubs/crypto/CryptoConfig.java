// Stand-in for ExoPlayer 2's CryptoConfig (a DRM session's decryption set-up); the ExoPlayer
// stand-in has no DRM, so it is only named by the session interface.
package crypto;

public interface CryptoConfig {
}
