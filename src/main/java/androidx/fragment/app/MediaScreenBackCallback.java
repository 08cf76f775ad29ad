package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import app.gallery.MediaGalleryFragment;

import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;

/**
 * Back handler of a media screen, by kind: 2 steps back in the gallery, any other kind goes back
 * through the hosting MediaSendActivity.
 */
public final class MediaScreenBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Fragment fragment;

    public MediaScreenBackCallback(int kind, Fragment fragment, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 2:
                ((MediaGalleryFragment) fragment).handleBack();
                return;
            default:
                ((MediaSendActivity) fragment.requireActivity()).handleBackPress();
        }
    }
}
