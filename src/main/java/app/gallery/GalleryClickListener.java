/*
 * Handles clicks on MediaGalleryFragment views. Kind 0, the toolbar navigation button, runs the
 * fragment's back handling. Any other kind, the toolbar text view, pops the hosting
 * MediaSelectionFragment's navigation back stack to its alriNixFragment destination.
 */
package app.gallery;

import android.view.View;

import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.classes.MediaSelectionFragment;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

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
                // Without a host the click does nothing; requireView throws if the host's view no
                // longer exists.
                if (host != null) {
                    MediaSelectionFragment mediaFragment = (MediaSelectionFragment) host;
                    View fragmentView = mediaFragment.requireView();

                    NavController navController = Navigation.findNavController(fragmentView);
                    int actionIds = R.id.alriNixFragment;
                    boolean animated = false;
                    boolean fromNavDrawer = false;
                    // The second argument is popBackStack's inclusive flag, so alriNixFragment
                    // stays on the stack and only the entries above it are removed.
                    navController.popBackStack(actionIds, animated);
                }
                break;
        }
    }
}
