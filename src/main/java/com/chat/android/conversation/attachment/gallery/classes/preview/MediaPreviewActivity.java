/*
 * Hosts the full-screen media preview. createIntent packs a talker id, a talker name and an
 * InitialMediaPreviewModel into extras, and initViews copies those same three values into the
 * arguments of a MediaPreviewFragment that it places in the fragment container. Before building
 * the intent, createIntent makes a remote call through the shared client and swallows any
 * exception, so the intent is still returned. On each resume the activity checks the
 * image-and-video permission set and finishes when it is missing. A permission result that carries
 * entries runs that check again.
 */
package com.chat.android.conversation.attachment.gallery.classes.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;

import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import com.chat.android.R;

import app.mediapreview.MediaPreviewFragment;

import types.MessageType;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;


public class MediaPreviewActivity extends BaseActivity {

    public MediaPreviewFragment mediaPreviewFragment;

    /**
     * The extra keys written here must match the keys initViews reads. The model can travel as an
     * extra because it is Parcelable.
     */
    public static Intent createIntent(final Context context, final String talkerId, final InitialMediaPreviewModel initialMediaPreviewModel, final String talkerName) {
        // marks the application as used before the preview opens
        final Object[] args = {Boolean.TRUE};
        // Any exception from the call, including one from a null client, is caught and ignored, so
        // building the intent does not depend on the call succeeding.
        try {
            final String[] targets = DdpClient.SUPPORTED_VERSIONS;
            ClientHolder.client.call("setApplicationIsUsed", args, null);
        } catch (Exception ignored) {
        }
        final Intent intent = new Intent(context, MediaPreviewActivity.class);
        intent.putExtra("talkerId", talkerId);
        intent.putExtra("INITIAL_MEDIA_PREVIEW_MODEL", initialMediaPreviewModel);
        intent.putExtra("talkerName", talkerName);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    @Override
    public final void initViews(final Bundle savedInstanceState) {
        final MaterialContainerTransformSharedElementCallback sharedElementConfig = new MaterialContainerTransformSharedElementCallback();
        // Enables the container transform on reenter as well as on enter; the callback is
        // installed before the layout is inflated.
        sharedElementConfig.setSharedElementReenterTransitionEnabled(true);
        sharedElementConfig.setShapeProvider(new MaterialContainerTransformSharedElementCallback.ShapeableViewShapeProvider());
        setEnterSharedElementCallback(sharedElementConfig);

        setContentView(R.layout.media_preview_activity);
        setStatusBarMode(0);

        // The system UI flag and the window flag both ask for full screen, so the status bar stays
        // hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Bundle bundle = getIntent().getExtras();
        // Assumes the activity was started with the extras set by createIntent; without any
        // extras, getExtras returns null and these reads fail.
        final InitialMediaPreviewModel initialMediaPreviewModel = bundle.getParcelable("INITIAL_MEDIA_PREVIEW_MODEL");
        final String chatId = bundle.getString("talkerId");
        final String talkerName = bundle.getString("talkerName");

        // This only guards against repeated calls on the same instance. A recreated activity
        // starts with the field null and builds a new fragment.
        if (mediaPreviewFragment == null) {
            final Bundle subBundle = new Bundle();
            subBundle.putString("talkerId", chatId);
            subBundle.putString("talkerName", talkerName);
            subBundle.putParcelable("INITIAL_MEDIA_PREVIEW_MODEL", initialMediaPreviewModel);

            mediaPreviewFragment = new MediaPreviewFragment();
            mediaPreviewFragment.setArguments(subBundle);
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setReorderingAllowed(true);
            // replace removes any fragment already in the container before it adds the new one.
            ft.replace(R.id.fragment_container_view, mediaPreviewFragment, null);
            ft.commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Finishes when any permission in the image-and-video set is not granted, so the preview
        // closes on resume whenever access is missing.
        if (!PermissionChecker.hasPermissions(this, NetworkUtils.getPermissions(MessageType.image_and_video))) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionChecker.handleResult(this, requestCode, permissions, grantResults);
        // An empty results array means the request was interrupted, so the permission check runs
        // again only when results came back.
        if (grantResults.length > 0) {
            this.onResume();
        }
    }
}
