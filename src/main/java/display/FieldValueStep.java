package display;

import android.app.Activity;

/**
 * Records an activity's night mode (the 0x30 bits of Configuration.uiMode) when it is created,
 * so that onResume can tell whether the mode changed in between.
 */
public final class FieldValueStep {
    public int uiMode;

    public final void capture(Activity activity) {
        this.uiMode = activity.getResources().getConfiguration().uiMode & 0x30;
    }

    public final void attach(Activity activity) {
        capture(activity);
    }
}
