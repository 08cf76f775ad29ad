/*
 * Runs the media send flow. It builds the shared AlriNixViewModel from the intent's media list and
 * recipient, hosts a navigation graph in a NavHostFragment, and keeps media state across
 * recreation. A fresh start adds the nav host and navigates to the intent's start.action. A
 * restore rebuilds the selection, focus, touch flag and per-URI edits from the Bundle that
 * onSaveInstanceState wrote and pushes them into mediaStore. Key names in onSaveInstanceState and
 * in the restore branch must stay in step.
 */
package com.chat.android.conversation.attachment.gallery.classes;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.gallery.model.MediaRecipientModel;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.navigation.fragment.NavHostFragment;

import app.chat.media2.MessageFunction;
import androidx.lifecycle.ViewModelProvider;

import app.alrinix.ActionHandler;
import alrinix.ImageEdit;
import app.alrinix.MediaEdit;
import alrinix.MediaSendHost;

import app.gallery2.AlriNixViewModel;
import app.gallery2.MediaStateUpdater;
import app.gallery2.MediaViewModelFactory;

import app.chat.util.ChatActivityUtils;

import app.mediastate.MediaRepositoryState;

import videopreview.RangeState;

public class MediaSendActivity extends BaseActivity implements MediaSendHost {

    public static final int NO_FLAGS = 0;

    public MediaRecipientModel recipientModel;

    public AlriNixViewModel mediaViewModel;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_container);
        setStatusBarColor(Color.BLACK);

        // A missing extra gives null here, and that null is passed on to the factory.
        final ArrayList<? extends Media> medias =
                getIntent().getParcelableArrayListExtra("media");
        recipientModel =
                getIntent().getParcelableExtra("media_recipient");
        final MediaViewModelFactory viewModelFactory =
                new MediaViewModelFactory(recipientModel, medias, new ActionHandler(1));
        final ViewModelProvider typeHolder =
                new ViewModelProvider(this, viewModelFactory);
        // The factory runs only when this activity has no instance yet, and fragments asking the
        // activity for AlriNixViewModel get this same one.
        mediaViewModel = typeHolder.get(AlriNixViewModel.class);

        // On a restore the fragment manager brings back NAV_HOST by itself, so the nav host is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            Bundle navHostExtras = new Bundle();
            // This is the argument key from which NavHostFragment reads its graph id, set here to
            // the media graph.
            navHostExtras.putInt(
                    "android-support-nav:fragment:graphId",
                    R.navigation.media
            );
            final NavHostFragment navHostFragment = new NavHostFragment();
            navHostFragment.setArguments(navHostExtras);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, navHostFragment, "NAV_HOST");
            // commitNow attaches the nav host before openStartAction asks it for its
            // NavController.
            ft.commitNow();

            // The result is ignored here; with no start action, the graph stays on its start
            // destination.
            openStartAction(navHostFragment);
        } else {
            // These keys are the ones that onSaveInstanceState writes.
            final ArrayList<Media> mediaList =
                    savedInstanceState.getParcelableArrayList("SELECTED_MEDIAS");
            final Media focused =
                    savedInstanceState.getParcelable("FOCUSED_MEDIA");
            final boolean touchEnabled =
                    savedInstanceState.getBoolean("IS_TOUCH_ENABLED");
            // editors stays null when no editor list was saved. Otherwise each URI maps to a
            // restored edit: an ImageEdit for an image, a MediaEdit otherwise.
            HashMap<Uri, Object> editors = null;
            final ArrayList<Bundle> bundles =
                    savedInstanceState.getParcelableArrayList("STATE_EDITORS");
            if (bundles != null) {
                editors = new HashMap<>();
                for (Bundle item : bundles) {
                    Uri uri = item.getParcelable("BUNDLE_URI");
                    boolean isImage = item.getBoolean("BUNDLE_IS_IMAGE");
                    MediaEdit edit = new MediaEdit();
                    ImageEdit imageEdit = new ImageEdit();
                    // Rotation is read for every entry but used only when the entry is an image.
                    imageEdit.rotation = item.getInt("ROTATION");
                    if (!isImage) {
                        // Bundle getters return 0 for missing keys. So an entry saved from a
                        // RangeState, which stores no range values, comes back as a MediaEdit with
                        // valid false and start, end and duration all 0.
                        edit.valid = item.getByte("EDITED") != 0;
                        edit.duration = item.getLong("TOTAL");
                        edit.start = item.getLong("START");
                        edit.end = item.getLong("END");
                        item.getInt("ROTATION");
                        item.getInt("ORIGINAL_WIDTH");
                        item.getInt("ORIGINAL_HEIGHT");
                        item.getInt("RESULT_WIDTH");
                        item.getInt("RESULT_HEIGHT");
                        item.getInt("BITRATE");
                        item.getLong("ESTIMATED_SIZE");
                    }
                    editors.put(uri, isImage ? imageEdit : edit);
                }
            }

            final MediaStateUpdater mediaStateUpdate =
                    new MediaStateUpdater(focused, mediaList, editors, touchEnabled);
            // The saved values reach mediaStore as a single MediaStateUpdater update, after the
            // view model already exists.
            mediaViewModel.mediaStore.update(mediaStateUpdate);
        }

        // Added to the activity and enabled from the start, so back presses that no later-added
        // callback consumes reach handleBackPress.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        getOnBackPressedDispatcher().addCallback(backCallback);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public final void handleBackPress() {
        // The store update runs first, before every branch below, whether the activity stays,
        // navigates or finishes.
        mediaViewModel.mediaStore.update(new MessageFunction(4));
        // A group recipient opens the tab screen as a new task, and this activity is not finished
        // here. Otherwise, with no start.action extra, openStartAction returns false and the
        // activity finishes; with one, the graph navigates to it again and the activity stays.
        if (recipientModel != null && recipientModel.group) {
            ChatActivityUtils.openTabControllerNewTask();
        } else if (!openStartAction(null)) {
            finish();
        }
    }

    /**
     * Navigates to the intent's start.action with first set to true, the key that
     * MediaSelectionFragment checks, and reports whether it navigated. A null argument makes it
     * look the nav host up by the NAV_HOST tag, so the nav host must already be added.
     */
    public final boolean openStartAction(NavHostFragment navHostFragmentArg) {
        final NavHostFragment navHostFragment =
                navHostFragmentArg != null
                        ? navHostFragmentArg
                        : (NavHostFragment) getSupportFragmentManager().findFragmentByTag("NAV_HOST");
        final int actionId =
                getIntent().hasExtra("start.action")
                        ? getIntent().getIntExtra("start.action", -1)
                        : -1;
        // Only positive ids count: a missing extra gives -1, and 0 is ignored as well.
        if (actionId > 0) {
            Bundle args = new Bundle();
            args.putBoolean("first", true);
            navHostFragment.getNavController()
                    .navigate(actionId, args);
            return true;
        }
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Rather than adapting in place, the activity finishes and restarts with the same intent,
        // so the new instance starts from its extras with no saved state.
        super.onConfigurationChanged(newConfig);
        final Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The store state is cast to MediaRepositoryState, and its fields are copied under the
        // keys that the restore branch of initViews reads.
        MediaRepositoryState mediaState =
                (MediaRepositoryState) mediaViewModel.mediaStore.getState();
        // A null selection is saved as an empty list, so a restore always finds a list.
        outState.putParcelableArrayList(
                "SELECTED_MEDIAS",
                mediaState.selectedMedia != null
                        ? new ArrayList<>(mediaState.selectedMedia)
                        : new ArrayList<>()
        );
        outState.putParcelable(
                "FOCUSED_MEDIA",
                mediaState.focusedMedia
        );
        outState.putBoolean(
                "IS_TOUCH_ENABLED",
                mediaState.touchEnabled
        );
        List<Bundle> bundles;
        // MediaEdit and RangeState values are both saved as non-image, and values of any other
        // type are dropped. Each bundle holds the URI, the flag and the edit's values.
        if (mediaState.editorStates != null) {
            bundles = new ArrayList<>();
            final Map<Uri, Object> editorMap = mediaState.editorStates;
            for (Map.Entry<Uri, Object> item : editorMap.entrySet()) {
                Bundle bundle = new Bundle();
                if (item.getValue() instanceof MediaEdit) {
                    MediaEdit edit = (MediaEdit) item.getValue();
                    bundle.putByte("EDITED", (byte) (edit.valid ? 1 : 0));
                    bundle.putLong("TOTAL", edit.duration);
                    bundle.putLong("START", edit.start);
                    bundle.putLong("END", edit.end);
                    bundle.putParcelable("BUNDLE_URI", item.getKey());
                    bundle.putBoolean("BUNDLE_IS_IMAGE", false);
                    bundles.add(bundle);
                } else if (item.getValue() instanceof RangeState) {
                    bundle.putParcelable("BUNDLE_URI", item.getKey());
                    bundle.putBoolean("BUNDLE_IS_IMAGE", false);
                    bundles.add(bundle);
                } else if (item.getValue() instanceof ImageEdit) {
                    bundle.putInt("ROTATION", ((ImageEdit) item.getValue()).rotation);
                    bundle.putParcelable("BUNDLE_URI", item.getKey());
                    bundle.putBoolean("BUNDLE_IS_IMAGE", true);
                    bundles.add(bundle);
                }
            }
        } else {
            // With no editor states an empty list is still written, so a restore builds an empty
            // editor map instead of leaving it null.
            bundles = new ArrayList<>();
        }
        // The cast holds because both branches above create an ArrayList.
        outState.putParcelableArrayList("STATE_EDITORS", (ArrayList<Bundle>) bundles);
    }
}
