/*
 * Edits one video inside a gallery flow. onCreate gets the activity-scoped AlriNixViewModel and
 * submits a BooleanFlagAction(0, true) to its media rail store. onViewCreated finds or adds the
 * trim child fragment. onSaveInstanceState stores the child's trim range, and onViewStateRestored
 * hands a stored range back to the child. The view model outlives the fragment, so the range
 * survives recreation. videoEditor is set in onViewCreated and must be set before either state
 * method runs.
 */
package app.alrinix;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.PairCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;
import app.gallery2.BooleanFlagAction;
import app.gallery2.AlriNixViewModel;

import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.model.Media;

/**
 * Hosts a VideoTrimFragment child under the tag "video.editor.fragment" and relays its trim
 * range to AlriNixViewModel, keyed by the Uri of the Media in the "key_media" argument.
 */
public class VideoEditorFragment extends Fragment implements EditorListener {

    public final static int DEFAULT_MODE = 0;

    public AlriNixViewModel viewModel;

    public VideoTrimFragment videoEditor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so fragments of the same activity share this
        // instance.
        viewModel = new ViewModelProvider(requireActivity()).get(AlriNixViewModel.class);
        viewModel.mediaRailStore.submitTask(new BooleanFlagAction(0, true));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves only when the child has a trim range.
        MediaEdit mediaEdit = videoEditor.trimRange;
        if (mediaEdit != null) {
            // The range is keyed by the media's Uri, the same value later passed to getInfoByUri.
            Uri uri = ((Media) requireArguments().getParcelable("key_media")).uriModel.getUri();
            viewModel.mediaRailStore.submitTask(new PairCallback(3, uri, mediaEdit));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // After recreation the FragmentManager restores the old child, so looking up the tag first
        // avoids adding a second one. mediaUri is set only on a newly created child.
        VideoTrimFragment editorFragment = (VideoTrimFragment) getChildFragmentManager().findFragmentByTag("video.editor.fragment");
        if (editorFragment == null) {
            Media media = (Media) requireArguments().getParcelable("key_media");
            Bundle bundle = new Bundle();
            bundle.putParcelable("media", media);
            editorFragment = new VideoTrimFragment();
            editorFragment.setArguments(bundle);
            editorFragment.mediaUri = media.uriModel.getUri();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, editorFragment, "video.editor.fragment");
            // commitAllowingStateLoss lets the commit proceed even after state has been saved, at
            // the cost of the change being lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
        videoEditor = editorFragment;
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A stored entry is applied only when it is a MediaEdit. The range is both assigned to
        // trimRange and passed to restoreTrimRange.
        if (viewModel.getInfoByUri(((Media) requireArguments().getParcelable("key_media")).uriModel.getUri()) != null) {
            if (viewModel.getInfoByUri(((Media) requireArguments().getParcelable("key_media")).uriModel.getUri()) instanceof MediaEdit) {
                VideoTrimFragment editor = videoEditor;
                Object info = viewModel.getInfoByUri(((Media) requireArguments().getParcelable("key_media")).uriModel.getUri());
                if (info instanceof MediaEdit) {
                    editor.restoreTrimRange(editor.trimRange = (MediaEdit) info);
                }
            }
        }
    }
}
