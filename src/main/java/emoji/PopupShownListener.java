package emoji;

import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

/** Told by the emoji popup when the soft keyboard has opened. */
public interface PopupShownListener extends OnSoftKeyboardOpenListener {

    void onPopupShown();

    @Override
    default void onKeyboardOpen(int keyboardHeight) {
        onPopupShown();
    }
}
