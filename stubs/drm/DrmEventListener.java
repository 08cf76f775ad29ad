// Stand-in for ExoPlayer 2's DrmSessionEventListener; the ExoPlayer stand-in has no DRM, so none
// is ever told anything.
package drm;

public interface DrmEventListener {
}
