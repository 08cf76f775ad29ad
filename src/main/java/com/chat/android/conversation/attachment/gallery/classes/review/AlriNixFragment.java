/*
 * Runs the review screen for media about to be sent. A pager shows the media, and a selection list
 * shows an add-media row and the selected items; both are fed from the media store of a view model
 * scoped to the activity. onViewCreated has to run first: it resolves the host activity, the
 * shared view model and the recipient, then wires clicks, observers and the back handler through
 * small indexed callbacks that each receive this fragment. A progress overlay starts hidden and
 * takes touches while shown. Storage permission is requested through a dialog whose grant and
 * denial run indexed tasks, and permission results go to a callback with the same index.
 */
package com.chat.android.conversation.attachment.gallery.classes.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.MediaScreenBackCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.MultiTypeAdapter;
import app.base.PositionedItem;

import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.conversation.attachment.gallery.model.MediaRecipientModel;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.DarkOverflowToolbar;
import com.chat.android.util.view.TouchInterceptingFrameLayout;

import app.chat.media2.MessageFunction;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.MultiTaskCallback;

import androidx.core.graphics.drawable.DrawableCompat;

import app.gallery2.AlwaysEqualItem;
import app.gallery2.AlriNixViewModel;
import app.gallery2.SelectableMedia;

import java.util.List;

import app.mediapager.MediaPagerAdapter;

import app.alrinix.MediaListObserver;
import app.alrinix.AlriNixClickListener;
import app.alrinix.AlriNixHolder;
import app.alrinix.AlriNixTask;
import alrinix.MediaSendHost;

import types.MessageType;

import dialog.FieldValueStep;

import app.chat.ChangeObserver;

import paging.MediaPageCallback;

import app.permission.NetworkUtils;
import permission.PermissionCallback;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;

public class AlriNixFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;

    public AlriNixViewModel viewModel;

    public MediaSendHost mediaSendActivity;

    public ImageView addMediaButton;
    public ViewPager2 mediaPager;
    public RecyclerView selectionRecycler;
    public AppCompatImageView sendButton;
    public TouchInterceptingFrameLayout progressWrapper;
    public DarkOverflowToolbar toolbar;

    public MediaRecipientModel recipientModel;

    public int pageIndex = 0;

    public FieldValueStep addMediaAction;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_review_fragment, container, false);
    }

    @Override
    public final void onViewCreated(final View container, final Bundle savedInstanceState) {
        // The cast requires the host to be a MediaSendActivity; any other host throws
        // ClassCastException here.
        mediaSendActivity = (MediaSendActivity) requireActivity();
        // Scoping to the activity means the same view model and media store are shared by
        // fragments of that activity and outlive this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(AlriNixViewModel.class);
        // targetRecipient must be set on the view model before this view is created, because the
        // toolbar title reads recipientName from it on the next lines.
        recipientModel = viewModel.targetRecipient;
        addMediaAction = new FieldValueStep(R.id.action_alriNixFragment_to_mediaGalleryFragment);

        toolbar = container.findViewById(R.id.toolbar);
        toolbar.setTitle(recipientModel.recipientName);
        toolbar.setNavigationOnClickListener(new AlriNixClickListener(this, 0));

        final ImageView deleteButton = toolbar.findViewById(R.id.trashButton);
        deleteButton.setOnClickListener(new AlriNixClickListener(this, 1));

        addMediaButton = container.findViewById(R.id.add_media);
        addMediaButton.setOnClickListener(new AlriNixClickListener(this, 2));

        sendButton = container.findViewById(R.id.send);
        // The send button is also enabled again on every resume.
        sendButton.setEnabled(true);
        sendButton.setOnClickListener(new AlriNixClickListener(this, 3));

        final ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progress);
        progressWrapper = container.findViewById(R.id.progress_wrapper);
        // The overlay starts hidden; the listener below makes it consume touches only while it is
        // visible.
        progressWrapper.setVisibility(View.GONE);
        DrawableCompat.setTint(progressBar.getIndeterminateDrawable(), -1);
        progressWrapper.setOnInterceptTouchEventListener(event -> true); // the overlay takes every touch while shown

        mediaPager = container.findViewById(R.id.media_pager);
        // Pages are child fragments, so the adapter uses the child fragment manager and this
        // fragment's lifecycle.
        final MediaPagerAdapter pagerAdapter = new MediaPagerAdapter(getChildFragmentManager(), getLifecycle());
        mediaPager.setAdapter(pagerAdapter);
        mediaPager.registerOnPageChangeCallback(new MediaPageCallback(this, pagerAdapter));

        selectionRecycler = container.findViewById(R.id.selection_recycler);
        // Two row types: AlwaysEqualItem rows use the add-media layout and SelectableMedia rows
        // use the selected-item layout. Both are registered before the adapter is attached.
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        // AlwaysEqualItem rows and SelectableMedia rows get the same holder with different task
        // indexes, so each row type can route its own actions.
        adapter.register(AlwaysEqualItem.class, new PositionedItem(new MultiTaskCallback(new AlriNixHolder(this), 7), R.layout.media_review_add_media_item));
        adapter.register(SelectableMedia.class, new PositionedItem(new MultiTaskCallback(new AlriNixHolder(this), 8), R.layout.media_review_selected_item));
        selectionRecycler.setAdapter(adapter);

        // The observer receives both the pager adapter and the selection adapter, so one media
        // store change can reach both lists. It is bound to the view lifecycle and stops when the
        // view is destroyed.
        viewModel.mediaStore.observe(getViewLifecycleOwner(), new MediaListObserver(this, pagerAdapter, adapter));

        viewModel.config.observe(getViewLifecycleOwner(), new ChangeObserver(this, 5));

        // Tying the back callback to the view lifecycle owner removes it along with the view, so
        // it cannot fire after the view is gone.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new MediaScreenBackCallback(4, this, true));
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Uses the same callback index as requestStoragePermission, so results from either path
        // are handled the same way.
        PermissionChecker.dispatchResult(new PermissionCallback(this, 1), requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        sendButton.setEnabled(true);

        // Applies MessageFunction(3) to the media store on every resume, not just on the first
        // one.
        viewModel.mediaStore.update(new MessageFunction(3));
    }

    /**
     * Asks for the same image-and-video permission set that MediaPreviewActivity checks. A grant
     * runs AlriNixTask 0 and a denial runs AlriNixTask 1.
     */
    public final void requestStoragePermission() {
        final PermissionDialogBuilder builder = new PermissionDialogBuilder(new PermissionCallback(this, 1));
        builder.setPermissions(NetworkUtils.getPermissions(MessageType.image_and_video));
        builder.rationaleEnabled = true;
        // The rationale pairs the app id with the storage permission text and is shown because
        // rationaleEnabled was set just above.
        builder.setRationale(AppUtil.getAppId(), getString(R.string.PermissionStorage));
        builder.onGranted = new AlriNixTask(this, 0);
        builder.onDenied = new AlriNixTask(this, 1);
        builder.show();
    }
}
