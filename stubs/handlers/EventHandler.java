// Stand-in for an ExoPlayer listener role that the app's AppStartup takes on.
package handlers;

public interface EventHandler {
}
