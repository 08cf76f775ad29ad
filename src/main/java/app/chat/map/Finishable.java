package app.chat.map;

/**
 * Single-method callback; OnCameraIdleStub holds one as its listener.
 */
public interface Finishable
{
	/**
	 * Called when the map camera becomes idle.
	 */
	void onFinished();
}
