package emoji;

import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

/** Told by the emoji popup when the soft keyboard has closed. */
public interface PopupDismissListener extends OnSoftKeyboardCloseListener {

    void onPopupDismiss();

    @Override
    default void onKeyboardClose() {
        onPopupDismiss();
    }
}
