/*
 * Holds an image view together with start and end alpha and scale values, set directly through
 * public fields.
 */
package app.proximity;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ProximityIcon
{
    public float startAlpha;
    public float startScale;
    public float endAlpha;
    public float endScale;

    public final ImageView imageView;


    public ProximityIcon(AppCompatImageView view)
    {
        this.imageView = view;
    }
}
