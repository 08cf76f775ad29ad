package app.tasks;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The lock icon shown above the record button while recording: it rises by iconTranslationY
 * (one lock distance, 60 dp, upwards) to show where to drag to keep recording.
 */
public final class MicViewHolder {

    public static final float LOCK_DISTANCE_DP = 60f;

    public final Object icon;
    public final float iconTranslationY;

    public MicViewHolder(Context context, AppCompatImageView icon) {
        this.icon = icon;
        this.iconTranslationY = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOCK_DISTANCE_DP,
                context.getResources().getDisplayMetrics());
    }
}
