package app.ui.click;

import android.app.Activity;
import android.view.View;

/**
 * The yes button of an update dialog: opens the app's store page. The dialog is not closed by
 * the click, so a forced update (kind 1) stays on screen until the app is updated; after an
 * optional update (kind 0) the screen underneath goes on.
 */
public final class PositiveClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public PositiveClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ButtonListener.openStorePage(this.activity.getPackageName());
    }
}
