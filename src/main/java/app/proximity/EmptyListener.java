/*
 * Callback whose three methods do nothing; tasks call it when a player's weakly held listener is
 * gone.
 */
package app.proximity;

public final class EmptyListener implements ProximityCallback
{
    public EmptyListener()
    {

    }


    @Override
    public final void onFar()
    {

    }


    @Override
    public final void onNear()
    {

    }


    @Override
    public final void onProgress(double ratio, long duration, boolean isLoudSpeakerOn)
    {

    }
}
