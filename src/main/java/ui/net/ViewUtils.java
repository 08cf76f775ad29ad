/*
 * Static helpers for views: showing or changing visibility with an animation, converting dp to
 * pixels, finding the Lifecycle of the activity behind a context, loading themed drawables,
 * handling right-to-left layouts and resizing. animateVisibility pairs a SettableFuture with a
 * VisibilityAnimationListener, which applies the target visibility and completes the future when
 * the animation ends.
 */
package ui.net;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.lifecycle.Lifecycle;

import androidx.activity.ComponentActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.ContextWrapper;

import java.util.Hashtable;

public final class ViewUtils {
    public static final int VISIBLE;

    static {
        // Same value as View.VISIBLE; showWithAnimation compares against it to skip a view that is
        // already shown.
        VISIBLE = 0;
        new Point();
        new Hashtable<>();
    }

    public static void showWithAnimation(View view, Animation animation) {
        if (view.getVisibility() == VISIBLE)
            return;
        // Clearing any running animation and resetting this one lets the same Animation object
        // start again from its beginning.
        view.clearAnimation();
        animation.reset();
        animation.setStartTime(0);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void animateVisibility(View view, Animation animation, int visibility) {
        // Completed once the view has the requested visibility
        SettableFuture future = new SettableFuture();

        // If view already has the requested visibility, return immediately.
        if (view.getVisibility() == visibility) {
            // Completed here because no animation will run to complete it.
            future.setResult(Boolean.TRUE);
            return;
        }

        // Initialize animation
        view.clearAnimation();
        animation.reset();
        animation.setStartTime(0);

        // Initialize animation listener
        animation.setAnimationListener(new VisibilityAnimationListener(view, visibility, future));

        // Start animation
        view.startAnimation(animation);
    }

    public static int dpToPx(Context context, int dp) {
        float densityScale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.625 gives 26.25 +
        // 0.5 = 26.75, which becomes 26.
        return (int) (dp * densityScale + 0.5);
    }

    /**
     * Unwraps nested ContextWrapper layers until a ComponentActivity is reached; any other context gives
     * null.
     */
    public static Lifecycle getLifecycleOwner(Context context) {
        if (context instanceof ContextWrapper && !(context instanceof ComponentActivity))
            return ViewUtils.getLifecycleOwner(((ContextWrapper) context).getBaseContext());
        return context instanceof ComponentActivity ? ((ComponentActivity) context).getLifecycle() : null;
    }

    public static Drawable getThemedDrawable(Context context, int drawableId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        return ResourcesCompat.getDrawable(resources, drawableId, theme);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void mirrorIfRtl(Context context, View view) {
        // A scaleX of -1 mirrors the view horizontally; in left-to-right layouts the scale is not
        // reset to 1.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            view.setScaleX(-1);
    }

    public static void setSize(View view, int width, int height) {
        // Set width and height
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Zero keeps the current dimension, so MATCH_PARENT and WRAP_CONTENT pass through but a
        // size of 0 cannot be set here.
        if (width != 0)
            params.width = width;
        if (height != 0)
            params.height = height;
        view.setLayoutParams(params);
    }
}
