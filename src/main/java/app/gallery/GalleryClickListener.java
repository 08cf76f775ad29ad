package app.gallery;

import android.view.View;

import com.bumptech.glide.d_2;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.classes.MediaSelectionFragment;

import i1.r_2;

/**
 * Kind 0 is the toolbar navigation click, which goes back. Any other kind opens the media review
 * destination.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final int kind;
    public final MediaGalleryFragment fragment;

    public GalleryClickListener(MediaGalleryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MediaGalleryFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.handleBack();
                break;
            default:
                GalleryHost host = fragment.host;
                // A fragment built without a host ignores this click.
                if (host != null) {
                    MediaSelectionFragment mediaFragment = (MediaSelectionFragment) host;
                    View fragmentView = mediaFragment.c0();

                    r_2 navController = d_2.i(fragmentView);
                    int actionIds = R.id.alriNixFragment;
                    boolean animated = false;
                    boolean fromNavDrawer = false;
                    // b() is called only when i(...) returns true.
                    if (navController.i(actionIds, animated, fromNavDrawer)) {
                        navController.b();
                    }
                }
                break;
        }
    }
}
