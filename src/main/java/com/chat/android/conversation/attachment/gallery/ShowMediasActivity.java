/*
 * Shows a full-screen, swipeable gallery of the image and video messages exchanged with one
 * talker. onActivityCreate builds the toolbar and pager and reads the talker and starting message
 * from the intent. Each onResume checks media permissions, loads the list with loadMedias and
 * installs a fresh adapter at the remembered page. Page changes go through PageChangeListener,
 * which updates the toolbar and stops playback on the page left behind. The activity and its inner
 * classes share the fields medias, selectedPosition, initialPosition and currentMessageId, and
 * onPause detaches the pager so the next resume rebuilds it.
 */
package com.chat.android.conversation.attachment.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.HackyViewPager;
import com.google.android.material.appbar.AppBarLayout;

import app.core.common.media.file.viewer.page.MediaPageFragment;
import com.chat.android.messaging.format.DateFormatter;
import app.core.common.ui.save.MediaSaver;
import app.core.common.ui.save.SaveRequest;
import com.chat.android.util.ui.BaseActivity;
import app.core.common.ui.pager.PageChangeAdapter;
import app.model2.Message2;
import attachment.model.Attachment;
import attachment.model.ImageAttachment;
import app.core.common.data.repository.MediaRepository;
import types.MessageType;
import dialogs.DialogUtils;
import app.ui.toast.ToastDuration;
import app.permission.PermissionChecker;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

public class ShowMediasActivity extends BaseActivity implements MediaPageFragment.Listener {
    /**
     * Replaced on each loadMedias; the adapter reads this field at call time for its count and
     * items, so it must hold the new list before setupAdapter builds an adapter.
     */
    public RealmList<Message2> medias = new RealmList<>();

    public HackyViewPager viewPager;
    /**
     * Null until the first setupAdapter, which is why getCurrentMedia and PageChangeListener test
     * it before use.
     */
    public MediaPagerAdapter pagerAdapter;  // 구버전 FragmentStatePagerAdapter (deprecated)
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;

    /**
     * -2 means no page has been chosen yet, and only then does loadMedias search for
     * currentMessageId. Once any position is set, later reloads keep that page instead of
     * searching again, until onNewIntent resets it to -2.
     */
    public int selectedPosition = -2;
    /**
     * Stays -1 unless the intent carries CURRENT_MESSAGE_ID; compared with each message id in
     * loadMedias and in the adapter's getItem.
     */
    public int currentMessageId = -1;

    // 처음 선택된 미디어의 위치
    public int initialPosition;

    /**
     * Passed to the repository query in loadMedias; Bundle.getString yields null when the extra is
     * absent.
     */
    public String talkerId;
    /**
     * Used as the toolbar title for messages not sent by the user.
     */
    public String talkerName;

    @Override
    public void onActivityCreate(final Bundle savedInstanceState, final int persistentState) {
        // The pager is created here without an adapter; it only gets one when onResume runs
        // loadMedias.
        setContentView(R.layout.show_medias);
        setStatusBarMode(0);

        appBarLayout = findViewById(R.id.toolbar_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // 좌측 상단 뒤로 가기 버튼

        toolbar.setNavigationOnClickListener(v -> finish());    // 뒤로 가기 버튼

        // The pager is wired before the extras are read, and both happen before the first onResume
        // needs talkerId.
        setupViewPager();
        readIntentExtras();
    }

    public final void setAppBarVisible(boolean visible) {
        appBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Called from onPause; with the adapter detached, the next onResume must run loadMedias to
     * show anything again.
     */
    public final void clearPager() {
        viewPager.removeAllViews();
        viewPager.setAdapter(null);
    }

    /**
     * 새 어댑터를 설정하고 주어진 위치로 이동한다.
     **/
    public final void setupAdapter(int position) {
        // A new adapter per call means every page fragment is created again, even when the list
        // did not change.
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // A selectedPosition still at -2, because no message matched, becomes 0 here, so the first
        // media item is shown.
        position = Math.max(position, 0);

        viewPager.setCurrentItem(position, false);


        // Writes the clamped value back, so a -2 becomes 0 and later reloads keep page 0 instead
        // of searching again.
        setCurrentPosition(position);
    }

    @Nullable
    public final MediaItem getCurrentMedia() {
        // Builds a new MediaItem from medias at the pager's current index on every call; nothing
        // is cached.
        return (null != pagerAdapter) ? pagerAdapter.getMediaItem(viewPager.getCurrentItem()) : null;
    }

    /**
     * Reached when the list is empty or no current item can be built; a long toast is shown and
     * the activity closes.
     */
    @Override public void onMediaNotFound() {
        DialogUtils.showToast(MyApplication.getInstance().getContext(),
                       MyApplication.getAppContext().getString(R.string.deletedMediaFromPhone),
                       ToastDuration.Long);
        finish();
    }

    /**
     * Format the sub-title of the toolbar.
     *
     * @return the formatted sub-title for the current media item.
     */
    @NonNull
    public final String formatSubtitle(@NonNull MediaItem item) {
        final long timestamp = MediaItem.getTimestamp(item);
        // Only a positive timestamp gives a subtitle, e.g. date and time joined by one space; zero
        // or negative gives an empty string.
        if (0 < timestamp) {
            return String.format("%s %s", DateFormatter.formatDate(this, timestamp), DateFormatter.formatTime(this, timestamp));
        } else {
            return "";
        }
    }

    /**
     * Return the title of the current media item. The text 'you' will be returned
     * for self messages, otherwise the name of the talker is returned.
     *
     * @return the title of the current media item.
     */
    @NonNull
    public final String resolveTitle(@NonNull MediaItem item) {
        // talkerName can be null when the intent had no talkerName extra.
        return MediaItem.isFromSelf(item) ? getString(R.string.you) : talkerName;
    }

    public final void updateToolbar(final MediaItem item) {
        // A null item or a toolbar not yet found leaves the title and subtitle unchanged.
        if ((null != item) && (null != toolbar)) {
            final String title    = resolveTitle(item);
            final String subtitle = formatSubtitle(item);
            toolbar.setTitle(title);
            toolbar.setSubtitle(subtitle);
        }
    }

    /**
     * 대화 상대의 미디어 목록을 불러와 어댑터를 설정한다.
     **/
    public final void loadMedias() {
        final MediaRepository mediaP = new MediaRepository();
        medias = mediaP.findMedias(talkerId, true, getDatabase());

        // A null or empty result ends the activity before any adapter is set up.
        if ((null == medias) || (0 == medias.size())) {
            onMediaNotFound();
            return;
        }
        if (-2 == selectedPosition) {
            for (int i = 0; i < medias.size(); i++) {
                // Null entries are skipped and the first matching message wins; with no match
                // selectedPosition stays -2 and initialPosition keeps its earlier value.
                if ((null != medias.get(i)) && (medias.get(i).getMessageId() == currentMessageId)) {

                    selectedPosition = i;

                    // 초기 selectedPosition 저장.
                    initialPosition = i;
                    break;
                }
            }
        }

        setupAdapter(selectedPosition);
    }

    /**
     * 전체 화면으로 설정하고 인텐트의 extra 값을 읽는다.
     */
    public final void readIntentExtras() {
        // Runs on creation and on every new intent, so a new intent also shows the app bar and
        // restores full-screen flags.
        setAppBarVisible(true);

        this.getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // The id is only overwritten when the key exists, so a new intent without it keeps the
            // previous id.
            if (getIntent().hasExtra("CURRENT_MESSAGE_ID")) {
                currentMessageId = extras.getInt("CURRENT_MESSAGE_ID");
            }
            talkerId = extras.getString("talkerId");
            talkerName = extras.getString("talkerName");
        }
    }

    public final void setupViewPager() {
        this.viewPager = findViewById(R.id.clickedGalleryViewPager);
        // One offscreen page on each side means up to three page fragments live at once, which
        // bounds fragmentCache.
        this.viewPager.setOffscreenPageLimit(1);
        final PageChangeListener pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override public void onMediaTapped() {

        // appbar 를 toggle 시킨다
        setAppBarVisible(appBarLayout.getVisibility() != View.VISIBLE);
    }

    /**
     * The stored position is the argument, but the toolbar item comes from the pager's current
     * index; both agree when called from setupAdapter or onPageSelected.
     */
    public final void setCurrentPosition(int position) {
        selectedPosition = position;
        MediaItem item = getCurrentMedia();
        if (null == item) {
            onMediaNotFound();
            return;
        }
        // Every page change shows the app bar again, even if a tap had hidden it.
        setAppBarVisible(true);
        updateToolbar(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from adding the menu items twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.media_preview_topbar, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Resetting to -2 makes the next loadMedias search for the new intent's message instead of
        // keeping the old page.
        selectedPosition = -2;
        readIntentExtras();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any exception thrown while saving becomes a short toast rather than closing the
        // activity.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.share) {
            shareMedia();
            return true;
        }
        else if (item.getItemId() == R.id.save) {
            try {
                saveMedia();
            }
            catch (Exception ignore) {
                // 저장 실패 시 사용자에게 알린다.
                DialogUtils.showToast(MyApplication.getInstance().getContext(),
                                      getString(R.string.notFoundDownloadedFile),
                                      ToastDuration.Short);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pager on every pause releases the page fragments; onResume reloads the list
        // and rebuilds them.
        clearPager();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shareItem = menu.findItem(R.id.share);

        // The share item is forced visible each time the menu is prepared.
        shareItem.setVisible(true);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // Any non-empty result reruns onResume, which finishes the activity if permission is still
        // missing and otherwise reloads the media.
        if ((0 < grantResults.length)) {
            onResume();
        }
    } // end of onRequestPermissionsResult

    @Override
    public void onResume() {
        super.onResume();
        // Without image and video permission the gallery closes before touching the repository.
        if (!PermissionChecker.checkPermissions(this, false, MessageType.image_and_video)) {
            finish();
            return;
        }

        // Media are reloaded on every resume. talkerId must already be set by readIntentExtras in
        // onActivityCreate, which runs before the first resume.
        loadMedias();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Save the current media.
     */
    public final void saveMedia() throws Exception {
        // A null item only shows a toast; no exception is thrown for that case.
        final MediaItem item = getCurrentMedia();
        if (null == item) {
            final Context context = MyApplication.getInstance().getContext();
            final String  message = getString(R.string.notFoundDownloadedFile);
            DialogUtils.showToast(context, message, ToastDuration.Short);
        }
        else {
            final String name = MediaItem.getName(item);
            // The content URI is saved, falling back to the file URI when only one exists; the
            // MIME type is resolved from the file name.
            MediaSaver.saveToGallery(this, new SaveRequest(item.getUri("content"),
                                                           name,
                                                           null,
                                                           System.currentTimeMillis(),
                                                           "",
                                                           app.attachment.FileTypeResolver.getMimeType(name),
                                                           app.media3.MediaUtils.toMediaKind(app.attachment.FileTypeResolver.getMimeType(name))));
        }
    }

    /**
     * Share the current media with another application.
     */
    public final void shareMedia() {
        // Nothing happens when there is no current item; otherwise the content URI, type and name
        // are passed on.
        final MediaItem item = getCurrentMedia();
        if (item != null) {
            new app.core.common.media.share.helper.ShareHelper().share(this,
                                                            item.getUri("content"),
                                                            MediaItem.getMediaType(item).toString(),
                                                            MediaItem.getName(item));
        }
    }

    /**
     * Immutable snapshot of one media message, built by MediaPagerAdapter.getMediaItem for
     * toolbar, save and share.
     */
    public static class MediaItem {
        public final Uri       fileUri;
        public final Uri       contentUri;
        public final String    name;
        public final long      timestamp;
        public final boolean   fromSelf;
        public final MessageType mediaType;


        public MediaItem(final Uri fileUri, final Uri contentUri, final long timestamp, final boolean fromSelf, final MessageType mediaType, final String name) {
            this.fileUri   = fileUri;
            this.contentUri = contentUri;
            this.timestamp = timestamp;
            this.fromSelf  = fromSelf;
            this.mediaType = mediaType;
            this.name      = name;
        }

        /**
         * If either URI is null the key is ignored and the non-null one (or null) is returned;
         * with both set, "file" gives fileUri and any other key gives contentUri.
         */
        public Uri getUri(final String key){
            String fileKey = "file";

            if(this.fileUri == null || this.contentUri == null){
                return (this.contentUri != null) ? (this.contentUri) : (this.fileUri);

            }else if(key.equals(fileKey)){
                return this.fileUri;

            }else{
                return this.contentUri;

            }
        }

        /**
         * Static accessors read the final fields directly and expect a non-null item.
         */
        public static boolean isFromSelf(final MediaItem item) {
            return item.fromSelf;
        }

        public static long getTimestamp(final MediaItem item) {
            return item.timestamp;
        }

        public static MessageType getMediaType(final MediaItem item) {
            return item.mediaType;
        }

        public static String getName(final MediaItem item)
        {
            return item.name;
        }
    }


    /**
     * A simple pager adapter that manages one instance of each page fragment
     * {@link MediaPageFragment}.
     */
    public class MediaPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps page index to the live fragment: filled in getItem, emptied in destroyItem and read
         * by releaseFragment.
         */
        @SuppressLint("UseSparseArrays")
        public final Map<Integer, MediaPageFragment> fragmentCache = new HashMap<>();


        public MediaPagerAdapter(@NonNull final FragmentManager fm) { super(fm); }


        /**
         * Chooses video when the attachment has a video part, otherwise image, and resolves both
         * file and content URIs for that type.
         */
        public MediaItem getMediaItem(int i) {
            final Message2 media = (Message2) medias.get(i);
            final Attachment content = media.getAttachment();
            final MediaItem mediaItem;
            if (null != content.getVideo()) {

                final String fileKey = "file";
                final MessageType Video = MessageType.video;

                mediaItem = new MediaItem(content.resolveUri(fileKey, Video),
                        content.resolveUri("content", Video),
                        media.getMessageTime(),
                        media.isSenderIsMe(),
                        Video,
                        content.getName());


            }
            else {
                String fileKey = "file";
                final MessageType ImgType = MessageType.image;

                mediaItem = new MediaItem(content.resolveUri(fileKey, ImgType),
                        content.resolveUri("content", ImgType),
                        media.getMessageTime(),
                        media.isSenderIsMe(),
                        ImgType,
                        content.getName());


            }

            return mediaItem;
        }

        /**
         * Called from {@link PageChangeListener#onPageDeselected(int)} <br />
         *
         * If the {@link MediaPageFragment} exists in the {@link Map cache},
         * calls {@link MediaPageFragment#stopPlayback()}. <br />
         */
        public void releaseFragment(int fragmentPosition) {
            final MediaPageFragment fragment = fragmentCache.get(fragmentPosition);
            if (null != fragment) {
                fragment.stopPlayback();
            }
        }

        /**
         * 캐시에서 제거한 {@link Fragment} 의 리소스를 해제한다.
         **/
        @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing before releasing keeps a destroyed fragment from being found by
            // releaseFragment later.
            final MediaPageFragment fragment = fragmentCache.remove(position);
            if (null != fragment) {
                // fragment 가 보유한 리소스 해제
                fragment.releaseResources();
            }
            // destroyItem() 을 오버라이드할 경우 super.destroyItem() 도 호출해줘야 함
            super.destroyItem(container, position, object);
        }

        /**
         * Reads medias live, so the count follows whatever list the field holds at call time.
         */
        @Override public int getCount() { return medias.size(); }


        /**
         * Fragment is **created** and returned each time as desired by the viewPager.
         */
        @Override @NonNull public Fragment getItem(int i) {
            final Message2  media = (Message2) medias.get(i);
            final Attachment content = media.getAttachment();

            final MediaPageFragment fragment;

            if (null != content.getVideo()) {
                // True only for the page of the starting message at its starting index while that
                // page is selected; e.g. with initialPosition 3 and selectedPosition 3, getItem(3)
                // passes true but neighbour getItem(4) passes false.
                boolean initialLoad = ((getCurrentMessageId(ShowMediasActivity.this) == media.getMessageId()) &&
                                       (initialPosition == i) && (selectedPosition == initialPosition));

                fragment = MediaPageFragment.newVideoInstance(content.resolveUri("file", MessageType.video), initialLoad);
            }
            else {
                ImageAttachment preview = content.getImage();

                Uri path = content.resolveUri("file", MessageType.image);
                // Image pages receive the preview's width, height and orientation along with the
                // file URI.
                fragment = MediaPageFragment.newImageInstance(path, preview.getWidth(), preview.getHeight(), preview.getOrientation());
            }
            // Overwrites any earlier fragment stored for the same index.
            fragmentCache.put(i, fragment);
            return fragment;
        }

        @Override public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the pager to recreate every page whenever the adapter's data set
            // is reported as changed.
            return POSITION_NONE;
        }
    }


    public class PageChangeListener extends PageChangeAdapter {
        @Override public void onPageDeselected(int fragmentPosition) {
            // The adapter is null only before the first setupAdapter; clearPager detaches it from
            // the pager but keeps this field.
            if (null == getPagerAdapter(ShowMediasActivity.this)) { return; }

            getPagerAdapter(ShowMediasActivity.this).releaseFragment(fragmentPosition);
        }

        @Override public void onPageSelected(final int newPosition) {
            super.onPageSelected(newPosition);
            // Routes through setCurrentPosition, so selectedPosition follows the user's swipes and
            // later reloads return to that page.
            selectPosition(ShowMediasActivity.this, newPosition);
        }
    } // end of inner class PageChangeListener



    /**
     * Static accessors give the inner classes access to the activity's state.
     */
    public static MediaPagerAdapter getPagerAdapter(final ShowMediasActivity me) {
        return me.pagerAdapter;
    }

    public static RealmList<Message2> getMediaList(final ShowMediasActivity me) {
        return me.medias;
    }

    public static int getCurrentMessageId(final ShowMediasActivity me) {
        return me.currentMessageId;
    }

    public static int getInitialPosition(final ShowMediasActivity me) {
        return me.initialPosition;
    }

    public static int getSelectedPosition(final ShowMediasActivity me) {
        return me.selectedPosition;
    }

    /**
     * Called by onPageSelected for every page change.
     */
    public static void selectPosition(final ShowMediasActivity me, final int newPosition) {
        me.setCurrentPosition(newPosition);
    }
}
