package overlay;

import android.widget.PopupWindow;

/** A popup shown over a screen part, such as the chat's bottom bar. */
public final class OverlayPopup {

    public final PopupWindow window;

    public OverlayPopup(PopupWindow window) {
        this.window = window;
    }

    public final void dismiss() {
        this.window.dismiss();
    }

    /** Closes the popup when it is showing. */
    public final void hide() {
        if (this.window.isShowing()) {
            this.window.dismiss();
        }
    }
}
