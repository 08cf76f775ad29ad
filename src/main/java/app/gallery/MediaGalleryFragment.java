/*
 * Shows media folders and files in a four-column grid inside MediaSendActivity and keeps the
 * toolbar in step with the selection. onViewCreated builds the view model, toolbar, grid and
 * adapter. It then merges the view model's item list with the list from selectionLiveData, and
 * each change runs GallerySelectionUpdater, whose result goes to the adapter. Back presses from
 * the system or the toolbar go through handleBack, which either finishes the activity or acts on
 * the host MediaSelectionFragment's selection.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.MediaScreenBackCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MergedLiveData;
import app.base.MultiTypeAdapter;
import app.base.ObserverWrapper;
import app.base.PositionedItem;
import app.base.BaseActivity;
import app.dispatch.MultiTaskCallback;
import app.chat.ChangeObserver;
import app.chat.media2.MessageFunction;
import app.decoration.SpacingDecoration;
import app.gallery.state.GalleryState;
import app.mediastate.MediaRepositoryState;
import app.gallery2.FolderItem;
import app.gallery2.AlriNixViewModel;
import app.gallery2.SelectableMedia;
import app.gallery2.UserProfileViewModel;
import mediaquery.FieldUpdateStep;
import app.sync3.ConversationMenuHandler;

import com.bumptech.glide.MiscHelpers;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.classes.MediaSelectionFragment;
import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.util.view.DarkOverflowToolbar;

import java.util.List;

import ui.net.ViewUtils;

// Fragment that displays the grid of media folders and individual files.
public class MediaGalleryFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Null when the fragment is built by the no-arg constructor; the host-dependent steps in
     * handleBack and GalleryClickListener are then skipped.
     */
    public final GalleryHost host;

    public DarkOverflowToolbar toolbar;
    /**
     * A non-empty title becomes the toolbar title when nothing is selected, and it makes
     * GallerySelectionUpdater rebuild the selection flags.
     */
    public String title;
    public UserProfileViewModel viewModel;
    /**
     * The showTextView inside the toolbar; it is hidden when nothing is selected and shown
     * otherwise, and clicking it pops back to alriNixFragment.
     */
    public TextView emptyTextView;
    /**
     * GallerySpanSizeLookup reads this adapter's current list to size the grid cells.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();

    // Tracks the currently selected media items
    public final MutableLiveData selectionLiveData = new MutableLiveData();

    /**
     * Registered in onViewCreated against the view lifecycle; handleBack disables it before
     * finishing.
     */
    public final MediaScreenBackCallback backCallback;

    public MediaGalleryFragment(GalleryHost host) {
        this.host = host;
        this.backCallback = new MediaScreenBackCallback(2, this, false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_gallery_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Class<UserProfileViewModel> modelClass = UserProfileViewModel.class;
        ConversationMenuHandler menuHandler = new ConversationMenuHandler(new FieldUpdateStep(24), 23);
        // A new view model is built on every onViewCreated call and replaces any earlier one in
        // the field; the cast only checks the type.
        this.viewModel = modelClass.cast(new UserProfileViewModel(null, null, menuHandler));

        this.toolbar = (DarkOverflowToolbar) view.findViewById(R.id.media_gallery_toolbar);
        this.toolbar.setNavigationOnClickListener(new GalleryClickListener(this, 0));
        ((BaseActivity) ((MediaSendActivity) requireActivity())).setStatusBarColor(androidx.core.content.ContextCompat.getColor((MediaSendActivity) requireActivity(),
            R.color.chatin_colorOnToolbar));

        TextView showTextView = (TextView) this.toolbar
            .findViewById(R.id.showTextView);
        this.emptyTextView = showTextView;
        this.emptyTextView.setVisibility(View.GONE);
        this.emptyTextView.setOnClickListener(new GalleryClickListener(this, 1));

        RecyclerView grid = (RecyclerView) view.findViewById(R.id.media_gallery_grid);
        requireContext();
        // Four spans per row, of which GallerySpanSizeLookup gives each folder two.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        layoutManager.setSpanSizeLookup(new GallerySpanSizeLookup(this));
        grid.setLayoutManager(layoutManager);
        GallerySelectionUpdater folderUpdater = new GallerySelectionUpdater(this);
        GallerySelectionUpdater fileUpdater = new GallerySelectionUpdater(this);
        this.adapter.register(FolderItem.class, new PositionedItem(new MultiTaskCallback(folderUpdater, 5), R.layout.media_gallery_folder_item));
        // Folders and files get separate updater instances, passed to MultiTaskCallback with codes
        // 5 and 6.
        this.adapter.register(SelectableMedia.class, new PositionedItem(new MultiTaskCallback(fileUpdater, 6), R.layout.media_gallery_file_item));
        grid.setAdapter(this.adapter);
        // The activity must be a MediaSendActivity here and in the status bar call above, or the
        // cast throws ClassCastException; 2 dp of spacing is converted to pixels.
        int spacing = ViewUtils.dpToPx(((MediaSendActivity) requireActivity()), 2);
        grid.addItemDecoration(new SpacingDecoration(spacing));
        this.viewModel.viewState.observe(getViewLifecycleOwner(), new ChangeObserver(this, 2));
        // Mode 0 maps the view state to its item list, and mode 1 maps the selection holder to its
        // list.
        MediatorLiveData folderItems = MiscHelpers
            .mapLiveData(this.viewModel.viewState, new GalleryItemMapper(0));
        MediatorLiveData selectedItems = MiscHelpers.mapLiveData(this.selectionLiveData,
            new GalleryItemMapper(1));
        MergedLiveData merged = new MergedLiveData();
        GallerySelectionUpdater updater = new GallerySelectionUpdater(this);
        // If both mapped LiveData are the same object, only one source is added; otherwise each
        // gets its own ObserverWrapper, with codes 1 and 2, and both share one updater.
        if (folderItems == selectedItems) {
            merged.addSource(folderItems, new ObserverWrapper(merged, updater,
                0));
        } else {
            merged.addSource(folderItems, new ObserverWrapper(merged, updater,
                1));
            merged.addSource(selectedItems, new ObserverWrapper(merged, updater,
                2));
        }

        // The merged list is pushed into the adapter through ChangeObserver mode 3, tied to getViewLifecycleOwner().
        merged.observe(getViewLifecycleOwner(), new ChangeObserver(this.adapter, 3));
        // Because the callback is tied to the view lifecycle, the dispatcher removes it when the
        // view is destroyed.
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(getViewLifecycleOwner(), this.backCallback);
    }

    /**
     * With no folder open, back disables backCallback and finishes the activity. Inside a folder,
     * a non-empty selection updates the review store with MessageFunction(4), while an empty
     * selection goes back to the folder list. Without a host nothing else happens.
     */
    public final void handleBack() {
        // The store's last value must be a GalleryState, and a null folder means the folder list
        // is showing.
        if (((GalleryState) this.viewModel.store.getLastValue()).folder == null) {
            // The callback is disabled first, so it stops intercepting back presses while the
            // activity finishes.
            this.backCallback.setEnabled(false);
            requireActivity().finish();
        } else {
            GalleryHost host = this.host;
            if (host != null) {
                MediaSelectionFragment fragment = (MediaSelectionFragment) host;
                List items =
                    ((MediaRepositoryState) fragment.mediaSelectionViewModel.mediaStore.getValue()).selectedMedia;
                if (items != null && !items.isEmpty()) {
                    AlriNixViewModel reviewModel =
                        fragment.mediaSelectionViewModel;
                    MessageFunction function = new MessageFunction(4);
                    reviewModel.mediaStore.update(function);
                } else {
                    fragment.mediaGalleryViewModel.viewModel.loadFolder(null, null);
                }
            }
        }
    }

    /**
     * With no host, handleBack can only finish the activity or do nothing, and the toolbar text
     * click does nothing.
     */
    public MediaGalleryFragment() {
        this.host = null;
        this.backCallback = new MediaScreenBackCallback(2, this, false);
    }

}
