/*
 * Receives playback progress with speaker state, and proximity near/far events.
 */
package app.proximity;

public interface ProximityCallback
{
    void onProgress(double ratio, long duration, boolean isLoudSpeakerOn);
    void onNear();
    void onFar();
}
