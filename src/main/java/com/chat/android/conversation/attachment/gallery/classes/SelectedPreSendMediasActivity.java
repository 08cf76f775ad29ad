package com.chat.android.conversation.attachment.gallery.classes;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.permission.PermissionChecker;
import types.MessageType;
import app.media3.MediaUtils;
import chat.core.app.conversation.attachment.gallery.adapter.MiniMediaAdapter;
import chat.core.app.conversation.attachment.gallery.fragment.PreSendMediaFragment;
import chat.core.app.conversation.attachment.video.VideoProcessor;
import chat.core.app.conversation.outgoing.media.sender.ImageSender;
import chat.core.app.conversation.outgoing.media.sender.VideoSender;
import com.chat.android.util.ui.BaseActivity;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.util.view.AdjustScrollingViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * SelectedPreSendMediasActivity class is Activity that
 *  previews the selected medias and sends them to their talkers
 */
public class SelectedPreSendMediasActivity extends BaseActivity
    implements MiniMediaAdapter.Listener {

    public MiniMediaAdapter miniMediasAdapter;
    public PreSendMediaFragment sendFragment;

    public ArrayList<Media> mediasToSend = new ArrayList<>();
    public ArrayList<String> talkers = new ArrayList<>();
    public String talkerName, selectedFolderTitle,
            selectedBucketId;
    public boolean comingFromShareScreen = false;
    public ImageView sendButton;



    @Override
    public void onActivityCreate(Bundle savedInstanceState, int styleRes) {
        setContentView(R.layout.selected_pre_send_medias);

        setStatusBarColor(Color.DKGRAY);

        // Extras must be read before the toolbar is set up, because setUpToolbar uses the title,
        // talker name and media list.
        readIntentExtras();

        setUpToolbar();

    }



    public void showSendFragment() {

        // The fragment receives the same list instance the mini adapter shows.
        sendFragment = PreSendMediaFragment.newInstance(this, mediasToSend);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.selected_pre_send_fragment, sendFragment, "send")
                .setMaxLifecycle(sendFragment, Lifecycle.State.RESUMED)
                .commit();

    }

    /**
     * Fills video info from the media's own metadata. The duration is cast to int.
     */
    public Media attachVideoInfo(Media media) {
        media.setVideoInfo(VideoInfoModel.createTrimmed(media.getUri(),
                (int)media.getDuration(), media.videoInfo));
        return media;
    }

    /**
     * Read intent extras from sender activity
      */
    public final void readIntentExtras() {

        Bundle bundle = getIntent().getExtras();
        Bundle data = getIntent().getBundleExtra("bundle");
        // Both the extras and the nested "bundle" are required. Otherwise the fields keep their
        // defaults.
        if (bundle != null && data != null) {

            talkerName = data.getString("talkerName");
            talkers = data.getStringArrayList("talkersList");
            mediasToSend = data.getParcelableArrayList("sendMediasList");

            selectedFolderTitle = data.getString("selectedFolderTitle");
            selectedBucketId = data.getString("selectedBucketId");

            comingFromShareScreen = data.getBoolean("isComingFromShareScreen", false);

        }

    }

    /**
     * The adapter may show a leading item before the media. Adapter positions are shifted down by
     * one and clamped at 0. Example: with a leading item, adapter position 3 becomes media index
     * 2, and position 0 becomes 0.
     */
    public int getSelectedPosition() {
        int position = miniMediasAdapter.getSelectedPosition();
        if (position > 0 && miniMediasAdapter.hasLeadingItem()) {

            position -= 1;
        }
        if (position < 0) {
            position = 0;
        }
        return position;
    }

    public AdjustScrollingViewPager getViewPager() {
        return sendFragment != null ? sendFragment.getViewPager() : null;
    }


    public final void finishAndOpenNext() {

        // A single talker reopens that conversation. Several talkers go to the tab screen instead.
        if(talkers.size() == 1) {
            startActivity(ConversationActivity.createTalkerIntent(SelectedPreSendMediasActivity.this, talkers.get(0)));
        } else {

            openTabController();

        }

        finish();

    }

    public final void openTabController(){

        finish();

        Intent i = new Intent(this, TabControllerActivity.class);
        startActivity(i);

    }


    @Override
    public void onPageSelected(int position) {
        // Same adapter-to-media offset as getSelectedPosition, without the clamp.
        if (miniMediasAdapter.hasLeadingItem()) position -= 1;
        sendFragment.showPage(position);
    }


    /**
     * The send button is re-enabled here. Outside the share flow the gallery reopens for the first
     * talker only, either with the current media or with an empty list when clearMedia is true.
     */
    public void returnToGallery(boolean clearMedia) {
        sendButton.setEnabled(true);
        if (comingFromShareScreen) {
            openTabController();
        } else {
            String talker = talkers.get(0);
            startActivityForResult(GalleryPickerActivity.createIntent(this,
                    clearMedia ? new ArrayList<>() : mediasToSend,
                    selectedBucketId, selectedFolderTitle, talker, talkerName), 1);
        }
    }

    public final void setUpToolbar() {

        Toolbar toolbar = ( Toolbar ) findViewById( R.id.toolbar );

        // The gallery label is used normally. The talker name is used when coming from the share
        // screen.
        String title = !comingFromShareScreen
                ? getString(R.string.gallery_icon) : talkerName;

        toolbar.setTitle(title);
        setSupportActionBar( toolbar );
        toolbar.setNavigationOnClickListener(v -> {
            returnToGallery(true);
        });


        RecyclerView miniMedias = findViewById(R.id.miniMedias);


        miniMediasAdapter = new MiniMediaAdapter(Glide.with(this), mediasToSend,
                SelectedPreSendMediasActivity.this, SelectedPreSendMediasActivity.this);

        miniMedias.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false));
        miniMedias.setAdapter(miniMediasAdapter);


        showSendFragment();

        sendButton = findViewById(R.id.sendButton);
        setSendButtonEnabled(true);
        setUpSendButton();

    }

   public boolean isComingFromShareScreen() {
       return comingFromShareScreen;
   }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        returnToGallery(true);


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so later getIntent calls see it. The toolbar, adapter and send
        // fragment are then rebuilt.
        setIntent(intent);
        readIntentExtras();
        setUpToolbar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Finishes if permissions were withdrawn while the screen was away.
        if (!PermissionChecker.checkPermissions(this, false, MessageType.image_and_video)) {
            finish();
            return;
        }

        setSendButtonEnabled(true);


    }

    public void removeMediaAt(int position) {

        mediasToSend.remove(position);
        // The list is changed first so the fragment sees the new size. Removing index 0 selects
        // the first item.
        sendFragment.removeMedia(position, position > 0 ? getSelectedPosition() : 0);
    }




    // Sends every valid media to each talker and drops the invalid ones
    public final void buildSendData() {

        // Removed items and items without a Uri are dropped from the list through the iterator.
        // Every other item is sent once to each talker. Items that are not video, image or GIF
        // stay in the list but are not sent.
        Map<Uri, Object> renderInfoMap = sendFragment.getVideoInfoMap();

        ImageSender photoService = new ImageSender();
        VideoSender videoService = new VideoSender();


        Iterator<Media> iterator = mediasToSend.iterator();
        while (iterator.hasNext()) {
            Media media = iterator.next();
            if (!media.isRemoved() && media.getUri() != null) {


                for (String talker : talkers) {

                    if (MediaUtils.isVideoMimeType(media.getMimeType())) {
                        // An entry from the fragment's processing map takes priority over the file
                        // metadata. This runs once per talker and overwrites the same info each
                        // time.
                        Object renderInfo = renderInfoMap.get(media.getUri());
                        if (renderInfo instanceof VideoProcessor.Result) {
                            attachCachedVideoInfo(renderInfo, media);
                        } else {

                            attachVideoInfo(media);
                        }

                        // More than one recipient marks each send as a group send.
                        boolean isGroup = talkers.size() > 1;

                        videoService.send(isGroup, talker, media);

                    } else if (MediaUtils.isImageMimeType(media.getMimeType()) || MediaUtils.isGifMimeType(media.getMimeType())) {

                        boolean isGroup = talkers.size() > 1;

                        photoService.send(isGroup, talker, media,
                                "", null);

                    }

                }

            } else {
                iterator.remove();
            }


        }

    }

    public final void setUpSendButton() {


        sendButton.setOnClickListener(v -> {
            // Disabled before sending so a second tap cannot send twice. onResume and
            // returnToGallery enable it again.
            setSendButtonEnabled(false);

            buildSendData();

            finishAndOpenNext();


        });
    }

    /**
     * Media index to adapter position. With a leading item, index 0 becomes position 1.
     */
    public void scrollMiniMediasTo(int index) {
        if(miniMediasAdapter.hasLeadingItem())  {
            index += 1;
        }
        miniMediasAdapter.setSelectedPosition(index);
    }

    /**
     * Copies the processed result into the media's video info, including the trim start and end.
     */
    public Media attachCachedVideoInfo(Object renderInfo, Media media) {
        VideoProcessor.Result cachedInfo = (VideoProcessor.Result) renderInfo;
        media.setVideoInfo(new VideoInfoModel(cachedInfo.path,
                cachedInfo.width, cachedInfo.height, cachedInfo.duration,
                cachedInfo.rotation, cachedInfo.bitrate, cachedInfo.frameRate,
                cachedInfo.startMs, cachedInfo.endMs,
                cachedInfo.size, cachedInfo.thumbnail));
        return media;
    }

    public void setSendButtonEnabled(boolean enabled) {

        // sendButton is only assigned in setUpToolbar. Calls made before that are ignored.
        if (sendButton != null)
            sendButton.setEnabled(enabled);
    }





}
