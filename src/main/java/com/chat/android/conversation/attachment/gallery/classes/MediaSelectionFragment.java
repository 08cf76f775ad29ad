/*
 * Hosts the media gallery as a child fragment and ties it to the activity-wide media state.
 * onViewCreated reuses the gallery found under its tag or adds a new one, then attaches observers
 * to the shared AlriNixViewModel. When the arguments carry first set to true, it also registers
 * back-press callbacks bound to the view's lifecycle. Permission results are passed on to
 * PermissionChecker.
 */
package com.chat.android.conversation.attachment.gallery.classes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chat.android.R;

import dialog.FieldValueStep;

import app.gallery.GalleryBackCallback;
import app.gallery.MediaErrorObserver;
import app.gallery.MediaGalleryFragment;
import app.gallery.GalleryHost;

import androidx.lifecycle.ViewModelProvider;

import app.chat.ChangeObserver;

import app.gallery2.AlriNixViewModel;

import permission.PermissionCallback;
import app.permission.PermissionChecker;

public class MediaSelectionFragment extends Fragment implements GalleryHost {

    public static final int NO_FLAGS = 0;
    public FieldValueStep loadingDialogWrapper;
    public MediaGalleryFragment mediaGalleryViewModel;

    public AlriNixViewModel mediaSelectionViewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_container, container, false);
    }


    /**
     * Permission results go to a PermissionCallback bound to this fragment.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions,
            int[] grantResults) {
        PermissionChecker.handleActionResult(new PermissionCallback(this, 1), requestCode, permissions, grantResults);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        loadingDialogWrapper = new FieldValueStep(-1);
        // After recreation, the child fragment manager restores the gallery under its tag, so it
        // is reused rather than added a second time.
        MediaGalleryFragment mediaGalleryFragment =
                getChildFragmentManager().findFragmentByTag("MEDIA_GALLERY") != null
                        ? (MediaGalleryFragment) getChildFragmentManager().findFragmentByTag("MEDIA_GALLERY")
                        : null;
        if (mediaGalleryFragment == null) {
            mediaGalleryFragment = new MediaGalleryFragment(this);
            Bundle arguments = getArguments();
            // The extra callback is added only with a new gallery and only when first is true; a
            // missing or non-boolean value counts as false.
            if (arguments != null
                    && arguments.get("first") != null
                    && arguments.getBoolean("first")) {
                requireActivity()
                        .getOnBackPressedDispatcher()
                        .addCallback(getViewLifecycleOwner(),
                                new GalleryBackCallback(this, 1));
            }
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, mediaGalleryFragment, "MEDIA_GALLERY");
            // commitNow attaches the gallery before this method goes on, instead of at some later
            // point.
            ft.commitNow();
        }
        // The field holds the gallery fragment itself, whether it was found or newly made.
        mediaGalleryViewModel = mediaGalleryFragment;

        // Scoped to the activity, so this fragment shares the instance that the hosting activity
        // and its other fragments get.
        mediaSelectionViewModel =
                new ViewModelProvider(requireActivity()).get(AlriNixViewModel.class);
        mediaSelectionViewModel
                .mediaStore
                .observe(getViewLifecycleOwner(), new ChangeObserver(this, 4));

        // This callback is bound to the view lifecycle owner. It is removed from the activity's
        // dispatcher when this view is destroyed.
        Bundle bundle = getArguments();
        // With first set, two callbacks can be registered. The dispatcher tries the most recently
        // added enabled one first, so GalleryBackCallback(this, 0) is tried before the one added
        // above.
        if (bundle != null && bundle.get("first") != null && bundle.getBoolean("first")) {
            requireActivity()
                    .getOnBackPressedDispatcher()
                    .addCallback(getViewLifecycleOwner(), new GalleryBackCallback(this, 0));
        }
        mediaSelectionViewModel
                .config
                .observe(getViewLifecycleOwner(),
                        new MediaErrorObserver());
    }

}
