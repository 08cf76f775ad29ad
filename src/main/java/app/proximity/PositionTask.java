/*
 * Runnable that passes a stored ratio and delay to the player's listener through onProgress,
 * adding whether the speakerphone is on when it runs.
 */
package app.proximity;

public final class PositionTask implements Runnable
{
    public final long delayMs;
    public final ProximityPlayer player;
    public final double ratio;


    public PositionTask(ProximityPlayer player, double ratio, long delayMs)
    {
        this.player  = player;
        this.ratio   = ratio;
        this.delayMs = delayMs;
    }


    @Override
    public final void run()
    {
        final double ratio    = this.ratio;
        final long delayMs    = this.delayMs;
        final ProximityPlayer player = this.player;


        // Falls back to a no-op EmptyListener when the listener has been collected.
        final ProximityCallback listener = player.listenerRef.get();
        (listener == null ? new EmptyListener():listener).onProgress(ratio, delayMs, player.audioManager.isSpeakerphoneOn());
    }
}
