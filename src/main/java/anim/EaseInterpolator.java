package anim;

import android.view.animation.Interpolator;

/** Eases out: quick at first, slowing to a stop, for short fades of the recording controls. */
public final class EaseInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        float rest = 1.0f - input;
        return 1.0f - rest * rest;
    }
}
