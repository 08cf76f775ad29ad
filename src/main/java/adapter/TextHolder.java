package adapter;

import android.view.View;
import android.widget.TextView;

/** Holds a text shown on a screen: the view that is animated in and out, and its text view. */
public abstract class TextHolder {
    public final View animatedView;
    public TextView textView;

    public TextHolder(View animatedView) {
        this.animatedView = animatedView;
    }
}
