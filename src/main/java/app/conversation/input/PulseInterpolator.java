/*
 * Rises from 0 to 1 over the first fifth of the input, holds at 1 until 0.6, then falls to 0 by
 * 0.8.
 */
package app.conversation.input;

import android.view.animation.Interpolator;

public final class PulseInterpolator implements Interpolator
{
    @Override
    public final float getInterpolation(float p)
    {
        p *= 5;
        if (p > 1)
            p = 4 - p;
        return Math.max(0.0F, Math.min(1.0F, p));
    }
}
