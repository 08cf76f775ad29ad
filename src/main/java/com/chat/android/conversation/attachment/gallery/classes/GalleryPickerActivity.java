package com.chat.android.conversation.attachment.gallery.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import chat.core.app.conversation.attachment.gallery.fragment.FolderPickerFragment;
import chat.core.app.conversation.attachment.gallery.fragment.ItemPickerFragment;
import chat.core.app.conversation.attachment.gallery.repository.MediaRepository;
import app.gallery2.MediaFolder;
import chat.core.app.conversation.attachment.gallery.viewmodel.MediaPickerViewModel;
import com.chat.android.util.ui.BaseActivity;
import app.permission.PermissionChecker;
import types.MessageType;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.gallery.model.Media;

import java.util.ArrayList;

/**
 * Activity that lets the user pick medias from device folders
 * for the corresponding talker
 */
public class GalleryPickerActivity extends BaseActivity
        implements FolderPickerFragment.Listener, ItemPickerFragment.Listener {

    public MediaPickerViewModel viewModel;

    public boolean itemPickerShown = false;

    public ItemPickerFragment itemPickerFragment;

    public String talkerId, talkerName;
    public ArrayList<Media> selectedMedia = new ArrayList<>();


    /**
     * All extras go into a nested Bundle under "bundle". onActivityCreate reads these same keys, so
     * the names on both sides must match.
     */
    public static Intent createIntent(@NonNull Context context,
                                       @NonNull ArrayList<Media> medias,
                                       @NonNull String selectedBucketId,
                                       @NonNull String selectedFolderTitle,
                                       @NonNull String talkerId,
                                       @NonNull String talkerName) {

        Bundle data = new Bundle();
        data.putParcelableArrayList("media", medias);
        data.putString("selectedBucketId", selectedBucketId);
        data.putString("selectedFolderTitle", selectedFolderTitle);
        data.putString("talkerName", talkerName);
        data.putString("talkerId", talkerId);

        Intent intent = new Intent(context, GalleryPickerActivity.class);
        intent.putExtra("bundle", data);

        return intent;

    }

    /**
     * No media list is passed, so onActivityCreate opens the folder list.
     */
    public static Intent createTalkerIntent(@NonNull Context context,
                                       @NonNull String talkerId,
                                       @NonNull String talkerName) {

        Intent intent = new Intent(context, GalleryPickerActivity.class);

        Bundle data = new Bundle();
        data.putString("talkerName", talkerName);
        data.putString("talkerId", talkerId);

        intent.putExtra("bundle", data);

        return intent;

    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState, int styleRes) {
        setContentView(R.layout.mediasend_activity);
        // Leaving without an explicit result reports a cancel.
        setResult(Activity.RESULT_CANCELED);

        // Default to empty strings when the extras carry no folder.
        String selectedFolderTitle = "";
        String selectedBucketId = "";


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Bundle data = getIntent().getBundleExtra("bundle");

            if (data.getString("talkerId") != null) {
                talkerId = data.getString("talkerId");

            }
            if (data.getString("talkerName") != null) {
                talkerName = data.getString("talkerName");

            }

            if (data.getString("selectedBucketId") != null) {
                selectedBucketId = data.getString("selectedBucketId");

            }
            if (data.getString("selectedFolderTitle") != null) {
                selectedFolderTitle = data.getString("selectedFolderTitle");

            }



            if (data.getParcelableArrayList("media") != null) {
                selectedMedia = data.getParcelableArrayList("media");

            }

        }

        // On recreation the fragment manager restores the earlier fragment, so no new one is
        // added.
        if (savedInstanceState != null) {
            viewModel = ViewModelProviders.of(this, new MediaPickerViewModel.Factory(new MediaRepository()))
                    .get(MediaPickerViewModel.class);
            return;
        }

        // Without the required permissions the picker is not shown and the user goes back to the
        // conversation.
        if (!PermissionChecker.checkPermissions(this, false, MessageType.image_and_video)) {
            returnToConversation();
            return;
        }



        // A carried-over selection reopens its folder's item list. Otherwise the user starts at
        // the folder list.
        if (selectedMedia == null || selectedMedia.isEmpty()) {
            showFolderPicker();
        } else {
            // showItemPicker uses viewModel, so it has to exist before that call.
            viewModel = ViewModelProviders.of(this, new MediaPickerViewModel.Factory(new MediaRepository()))
                    .get(MediaPickerViewModel.class);
            showItemPicker(selectedBucketId, selectedFolderTitle);
        }


    }

    @Override
    public void onFolderSelected(@NonNull MediaFolder folder) {
        showItemPicker(folder.bucketId, folder.title);
    }

    @Override
    public void onMediaClicked(@NonNull Media media) {

        viewModel.onMediaSelected(this, media);

    }

    public void clearSelectedMedia() {
        selectedMedia.clear();
    }

    /**
     * The selection is cleared first so it is not carried into the conversation.
     */
    public final void returnToConversation() {
        clearSelectedMedia();
        startActivity(ConversationActivity.createTalkerIntent(this, talkerId));
    }

    public final void showFolderPicker() {
        itemPickerShown = false;
        viewModel = ViewModelProviders.of(this, new MediaPickerViewModel.Factory(new MediaRepository()))
                .get(MediaPickerViewModel.class);
        FolderPickerFragment fragment = FolderPickerFragment.newInstance(talkerName);

        // Added without a back stack entry, so it replaces the item picker instead of stacking on
        // it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mediasend_fragment_container, fragment, "folder_picker")
                .commit();

    }

    /**
     * viewModel must already be set. The chosen media list is handed to the fragment.
     */
    public final void showItemPicker(String selectedBucketId, String selectedFolderTitle) {

        viewModel.setBucketId(selectedBucketId);
        itemPickerShown = true;
        itemPickerFragment =  ItemPickerFragment.newInstance(selectedBucketId,
                selectedFolderTitle, talkerId, selectedMedia, talkerName);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right)
                .replace(R.id.mediasend_fragment_container, itemPickerFragment, "item_picker")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {

        // Back works in steps. From the folder list it leaves for the conversation. From the item
        // list it first clears a non-empty selection and only then returns to the folder list.
        if (!itemPickerShown) {
            returnToConversation();
            super.onBackPressed();
        } else if (itemPickerFragment != null && !itemPickerFragment.isSelectionEmpty()) {
            itemPickerFragment.clearSelection();
        } else {
            getSupportFragmentManager().popBackStack();
            showFolderPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
