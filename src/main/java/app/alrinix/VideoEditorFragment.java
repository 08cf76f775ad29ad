package app.alrinix;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.a_2;
import androidx.fragment.app.d_2;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.v_2;

import app.chat.media2.MultiTypeHolder;
import app.gallery2.BooleanFlagAction;
import app.gallery2.AlriNixViewModel;

import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.model.Media;

/**
 * Hosts a VideoEditorFragment2 child under the tag "video.editor.fragment" and relays its trim
 * range to AlriNixViewModel, keyed by the Uri of the Media in the "key_media" argument.
 */
public class VideoEditorFragment extends v_2 implements EditorListener {

    public final static int DEFAULT_MODE = 0;

    public AlriNixViewModel viewModel;

    public VideoEditorFragment2 videoEditor;

    @Override
    public final void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        viewModel = (AlriNixViewModel) new MultiTypeHolder(Z()).getViewModel(AlriNixViewModel.class);
        // This action is posted on every call, including when the fragment is recreated.
        viewModel.actions.post(new BooleanFlagAction(0, true));
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public final void R(Bundle outState) {
        // Only a non-null trim range is posted, so with no edit the view model keeps whatever it
        // already holds for this Uri.
        MediaEdit mediaEdit = videoEditor.trimRange;
        if (mediaEdit != null) {
            Uri uri = ((Media) a0().getParcelable("key_media")).uriInfo.getUri();
            viewModel.actions.post(new d_2(3, uri, mediaEdit));
        }
    }

    @Override
    public final void U(View view, Bundle savedInstanceState) {
        // Reuses the child found by tag so a restored instance does not add a second editor; only
        // when none exists is one created and committed.
        VideoEditorFragment2 editorFragment = (VideoEditorFragment2) o().D("video.editor.fragment");
        if (editorFragment == null) {
            Media media = (Media) a0().getParcelable("key_media");
            Bundle bundle = new Bundle();
            bundle.putParcelable("media", media);
            editorFragment = new VideoEditorFragment2();
            editorFragment.e0(bundle);
            // mediaUri is set on the instance, not carried in the bundle, so a child found by tag
            // does not get it from here.
            editorFragment.mediaUri = media.uriInfo.getUri();
            n0_2 fragmentManager = o();
            a_2 transaction = new a_2(fragmentManager);
            transaction.j(R.id.fragment_container, editorFragment, "video.editor.fragment");
            transaction.e(true);
        }
        videoEditor = editorFragment;
    }

    @Override
    public final void V(Bundle savedInstanceState) {
        X = true;
        // videoEditor must already be assigned by U. Only a stored MediaEdit for this Uri is
        // applied; any other stored type, or none, leaves the editor untouched.
        if (viewModel.getInfoByUri(((Media) a0().getParcelable("key_media")).uriInfo.getUri()) != null) {
            if (viewModel.getInfoByUri(((Media) a0().getParcelable("key_media")).uriInfo.getUri()) instanceof MediaEdit) {
                VideoEditorFragment2 editor = videoEditor;
                Object info = viewModel.getInfoByUri(((Media) a0().getParcelable("key_media")).uriInfo.getUri());
                if (info instanceof MediaEdit) {
                    editor.applyTrimRange(editor.trimRange = (MediaEdit) info);
                }
            }
        }
    }
}
