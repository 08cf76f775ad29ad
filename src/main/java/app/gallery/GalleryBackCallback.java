package app.gallery;

import androidx.activity.l_2;
import androidx.fragment.app.v_2;

import com.chat.android.conversation.attachment.gallery.classes.MediaSelectionFragment;

/**
 * Back handler for MediaSelectionFragment. Every mode ends by finishing the activity returned by
 * Z().
 */
public final class GalleryBackCallback extends l_2 {
    public final int mode;
    public final MediaSelectionFragment fragment;

    public GalleryBackCallback(MediaSelectionFragment fragment, int mode) {
        super(true);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        int mode = this.mode;
        v_2 fragment = this.fragment;
        switch (mode) {
            case 0:
                fragment.Z();
                fragment.Z().finish();
                break;
            default:
                fragment.Z().finish();
                break;
        }
    }
}
