/*
 * Shows one image from the media review flow. At creation it gets the view model that is shared
 * across the activity, submits a flag action to its media rail store, and requires an image Uri in
 * its arguments. Once the view exists, it loads that Uri with Glide into the layout's ImageView.
 * It keeps no state across saves.
 */
package app.alrinix;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.chat.android.R;

import androidx.lifecycle.ViewModelProvider;
import app.gallery2.BooleanFlagAction;
import app.gallery2.AlriNixViewModel;
import app.message.parse.GlideRequestManager;

public class AlriNixImageFragment extends Fragment {

    public static final int REQUEST_CODE = 0;
    public Uri imageUri;

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity requireActivity = this.requireActivity();
        // The provider is scoped to the activity, so this fragment gets the same view model
        // instance as the other fragments of that activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity);
        Object viewModel = viewModelProvider.get(AlriNixViewModel.class);
        AlriNixViewModel vm = (AlriNixViewModel) viewModel;
        // The flag action is submitted on every creation, before the arguments are checked.
        BooleanFlagAction action = new BooleanFlagAction(0, true);
        vm.mediaRailStore.submitTask(action);
        Bundle bundle = getArguments();
        // The Uri comes only from the "image_uri" argument. With no arguments, or without that
        // key, it stays null and creation fails with AssertionError.
        if (bundle != null) {
            imageUri = bundle.getParcelable("image_uri");
        }
        if (imageUri == null) {
            throw new AssertionError("No IMAGE_URI supplied");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_review_image_fragment, container, false);
    }

    /**
     * Nothing is saved and super is not called, so the Uri is always read again from the
     * arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base onActivityCreated only marks that super ran.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView imageView = view.findViewById(R.id.imageView);
        FragmentActivity context = this.requireActivity();
        // The cast needs Glide.with to return the app's own request manager type, or it throws
        // ClassCastException.
        GlideRequestManager glideRequests = (GlideRequestManager) Glide.with(context);
        // The Uri is always set at this point, because onCreate throws when it is missing.
        glideRequests.load(imageUri).into(imageView);
    }
}
