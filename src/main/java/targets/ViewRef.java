package targets;

import android.view.View;

import app.resource.MatchTarget;

/** A load target that shows the loaded image in a view; the transition animates that view. */
public class ViewRef implements MatchTarget {
    public View view;
}
