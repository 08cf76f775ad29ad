/*
 * Handles back presses for a MediaSelectionFragment and is enabled from the moment it is built,
 * through super(true).
 */
package app.gallery;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.chat.android.conversation.attachment.gallery.classes.MediaSelectionFragment;

/**
 * Back handler for MediaSelectionFragment. Every mode ends by finishing the activity returned by
 * requireActivity().
 */
public final class GalleryBackCallback extends OnBackPressedCallback {
    public final int mode;
    public final MediaSelectionFragment fragment;

    public GalleryBackCallback(MediaSelectionFragment fragment, int mode) {
        super(true);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // The result of this extra requireActivity call is discarded, so mode 0 ends the
                // same way as any other mode; both throw IllegalStateException if the fragment is
                // detached.
                fragment.requireActivity();
                fragment.requireActivity().finish();
                break;
            default:
                fragment.requireActivity().finish();
                break;
        }
    }
}
