/*
 * Runnable posted to the UI thread that forwards a proximity event to a player's listener: mode 0
 * calls onNear, any other mode calls onFar.
 */
package app.proximity;

public final class PlayerTask implements Runnable
{
    public final int mode;
    public final ProximityPlayer owner;


    public PlayerTask(ProximityPlayer player, int mode)
    {
        this.mode = mode;
        this.owner = player;
    }


    @Override
    public final void run()
    {
        switch(this.mode)
        {
            case 0:
            {
                // A collected listener is replaced by an EmptyListener, so the call then does
                // nothing.
                final ProximityCallback listener = this.owner.listenerRef.get();
                (listener == null ? new EmptyListener():listener).onNear();
                return;
            }
            default:
            {
                final ProximityCallback listener = this.owner.listenerRef.get();
                (listener == null ? new EmptyListener():listener).onFar();
                return;
            }
        }
    }
}
