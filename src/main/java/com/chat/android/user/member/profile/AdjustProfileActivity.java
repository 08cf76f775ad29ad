/*
 * Screen for creating a user profile the first time or editing it later; the mode comes from the
 * CHANGE_PROFILE extra set by createIntent. initViews picks the layout and wires the name field,
 * plus the status field, emoji popup and toolbar in edit mode, to index-numbered listener helpers,
 * then calls loadProfile to fill the fields and avatar. A picked image comes back through
 * onActivityResult, which records the crop file or a deletion in the activity's public fields.
 * Outcomes arrive as ProfileEvent messages on the EventBus, registered in onStart and unregistered
 * in onStop. showProgress ties the progress bar and the finish button together, so the button is
 * disabled while work is shown.
 */
package com.chat.android.user.member.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.view.ProfileImageView;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CustomEditText;
import com.google.android.gms.internal.measurement.MultiRoleHelper;

import app.base.AppConfig;
import app.base.BaseActivity;
import app.chat.media.ProfileClickListener;
import app.chat.media.ProfileEmojiToggle;
import app.chat.media.ProfilePhotoTask;
import app.chat.media.ProfileTextWatcher;
import app.chat.media.ProfileTouchListener;
import app.chat.model.ContactProfile;
import app.chat.model.PhoneContact;
import app.chat.model.UserProfile;
import app.chat.util.ChatActivityUtils;
import app.contacts.ContactSyncTask;
import dialogs.DialogUtils;
import app.jobs2.QueryMapper;
import com.vanniktech.emoji.EmojiPopup;
import app.media2.SaveImageTask;
import app.media3.MediaUtils;
import app.message.parse.GlideRequestBuilder;
import app.message.parse.GlideRequestManager;
import app.model3.ProfileEvent;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.sync3.ConversationMenuHandler;
import types.MessageType;
import app.ui.toast.ToastDuration;

import eventbus.EventBus;
import eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Activity for adjust profile.
 *
 */
public class AdjustProfileActivity extends BaseActivity {
    public static final int unusedFlag = 0;

    public ProfileImageView avatarView;
    public CustomEditText nameEdit;
    public CustomEditText statusEdit;
    /**
     * Raw avatar image. When non-null, loadAvatar shows it ahead of both avatarPath and avatarUrl;
     * a delete result sets it back to null.
     */
    public byte[] imageBytes;
    /**
     * Local file tried by loadAvatar; it is used only when MediaUtils reports that the file
     * exists. onActivityResult points it at the crop file.
     */
    public String avatarPath;
    /**
     * Fallback source for loadAvatar when avatarPath names no existing file; a delete result sets
     * it to an empty string.
     */
    public String avatarUrl;
    public String nickname;
    public String statusText;
    public String nameText;
    /**
     * Crop source or target created in onActivityResult; a later pick with no data Uri reuses it,
     * and a delete result sets it to null.
     */
    public File cropFile = null;

    /**
     * Set to true when a picker result carries the delete extra; nothing in this class sets it
     * back to false.
     */
    public boolean imageDeleted = false;
    public Button finishButton;

    public TextView limitNameText;
    public TextView limitStatusText;
    public ImageView emojiButton;
    public EmojiPopup emojiPopup;
    /**
     * True in edit mode (change_profile layout with status field, emoji popup and toolbar), false
     * in creation mode. Only initViews assigns it, from the intent extra.
     */
    public boolean changeProfile = false;

    public ProgressBar progressBar;
    /**
     * Destination Uri passed with the picked image to MultiRoleHelper.returnUncroppedImage.
     */
    public Uri cropUri;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity context; the
     * boolean becomes changeProfile in initViews.
     */
    public static Intent createIntent(final Context context, boolean changeProfileValue) {
        Intent i = new Intent(context, AdjustProfileActivity.class);
        i.putExtra("CHANGE_PROFILE", changeProfileValue);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {

        final TextView limitContent;
        final TextView actionBarTitle;
        Bundle extras = getIntent().getExtras();
        // A missing extra leaves changeProfile false, so the screen defaults to creation mode.
        if (extras != null && extras.get("CHANGE_PROFILE") != null) {
            changeProfile = extras.getBoolean("CHANGE_PROFILE");
        }

        if (changeProfile) {
            setContentView(R.layout.change_profile);
        } else {
            setContentView(R.layout.create_user_profile);
        }

        // Resizes the window when the soft keyboard opens, so the fields and the finish button
        // stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        limitContent = findViewById(R.id.limitName);
        limitNameText = limitContent;
        // limitName is used without a null check, so both layouts must contain it; the name limit
        // shown is 20.
        limitContent.setText(AppUtil.formatNumber(20));

        actionBarTitle = findViewById(R.id.limitStatus);
        limitStatusText = actionBarTitle;
        // Null-checked, so a layout without limitStatus is tolerated; when present it shows the
        // status limit of 35.
        if(actionBarTitle != null) {
            actionBarTitle.setText(AppUtil.formatNumber(35));
        }

        progressBar = findViewById(R.id.progressBar);
        avatarView = findViewById(R.id.avatar);
        nameEdit = findViewById(R.id.name);
        // The name field's touch and text listeners get index 0 and the status field's get 1, so
        // the same helper classes serve both fields.
        nameEdit.setOnTouchListener(new ProfileTouchListener(this, 0));
        nameEdit.addTextChangedListener(new ProfileTextWatcher(this, 0));

        avatarView.setOnClickListener(new ProfileClickListener(this, 1));

        final ImageView changePicView = findViewById(R.id.changeImage);
        changePicView.setOnClickListener(new ProfileClickListener(this, 2));

        // The status field, emoji button and popup exist only in edit mode; otherwise statusEdit
        // and emojiPopup stay null, which hideKeyboard and dismissEmojiPopup check for.
        if (changeProfile) {
            RelativeLayout rootView = findViewById(R.id.rootView);
            statusEdit = findViewById(R.id.status);
            emojiButton = findViewById(R.id.emojiButton);
            emojiButton.setOnClickListener(new ProfileClickListener(this, 4));
            statusEdit.setOnTouchListener(new ProfileTouchListener(this, 1));
            EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(rootView);
            builder.setOnSoftKeyboardOpenListener(new QueryMapper(15));
            builder.setOnSoftKeyboardCloseListener(new QueryMapper(16));
            builder.setOnEmojiPopupShownListener(new ProfileEmojiToggle(this));
            builder.setOnEmojiClickListener(new QueryMapper(17));
            builder.setOnEmojiPopupDismissListener(new ProfileEmojiToggle(this));
            builder.setOnEmojiBackspaceClickListener(new QueryMapper(18));
            // The popup is built for statusEdit, so emoji picked in it go into the status text.
            emojiPopup = builder.build(statusEdit);
            statusEdit.addTextChangedListener(new ProfileTextWatcher(this, 1));
        }

        finishButton = findViewById(R.id.finish_button);
        finishButton.setOnClickListener(new ProfileClickListener(this, 3));

        if (changeProfile) {
            // Only the edit layout has a toolbar; its navigation click goes to
            // ProfileClickListener with index 0.
            Toolbar toolbar = findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 0));
        }
        // In creation mode this takes the early path in loadProfile. In edit mode load is true,
        // so the avatar, name and status fields are filled from the stored profile.
        loadProfile(true);
    }

    /**
     * Also ends any progress display through showProgress(false), which re-enables the finish
     * button, before closing the keyboard for statusEdit (when present) and nameEdit.
     */
    public final void hideKeyboard() {
        showProgress(false);

        if (statusEdit != null) {
            // hide keyboard
            new ConversationMenuHandler(26).hideKeyboard(statusEdit);
        }

        new ConversationMenuHandler(26).hideKeyboard(nameEdit);

    }

    /**
     * Returns true only when a showing popup was just closed, which lets onBackPressed consume the
     * back press; it returns false in creation mode (no popup) or when the popup is hidden.
     */
    public final boolean dismissEmojiPopup() {
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * load is true on the first call from initViews and false on reloads from a type 0
     * ProfileEvent. With false, the creation-mode SaveImageTask path and the refill of the name
     * and status text are both skipped, so text the user has typed stays while the avatar is
     * redrawn.
     */
    public final void loadProfile(boolean load) {
        showProgress(true);
        if (!changeProfile && load) {
            // Creation mode on first load only: it applies the theme, starts SaveImageTask and
            // returns without reading any stored profile or loading an avatar.
            final SaveImageTask task = new SaveImageTask();
            MyApplication.getInstance().themeManager.apply();

            task.execute();

            showProgress(false);
            return;
        }

        final ContactProfile r = (ContactProfile) getRealm().n0(ContactProfile.class).n();
        // With no stored profile this hides the progress bar and returns.
        if (r == null) {
            showProgress(false);
            return;
        }
        // When getHashState returns null, the avatar fields keep their previous values and
        // loadAvatar still runs with them.
        final UserProfile self = r.getHashState();
        if(self != null) {
            nickname = self.getName();
            avatarPath = self.getName();
            imageBytes = self.getAvatar();
            avatarUrl = self.getDisplayNameAlt();
        }
        // Runs after the fields above are set, so the avatar reflects the profile just read.
        loadAvatar();
        showProgress(false);
        if (changeProfile && load) {
            // The text fields are refilled only on the first edit-mode load: the status comes from
            // the PhoneContact's display label and the name from getNote.
            final PhoneContact status = r.getAvatar();

            if (status != null) {
                statusText = status.getDisplayLabel();
            }
            nameText = r.getNote();
            nameEdit.setText(nameText);
            if (statusEdit != null) {
                statusEdit.setText(statusText);
            }
        }
    }

    /**
     * In creation mode, sets createProfile to true in the "prefs" preferences before closing;
     * onEventMain checks that flag before opening the main tabs.
     */
    public final void finishProfile() {
        hideKeyboard();
        if(!changeProfile) {
            new AppConfig();
            // apply writes to disk asynchronously, but later getBoolean calls in this process see
            // the new value at once.
            getApplicationContext().getSharedPreferences("prefs", 0).edit().putBoolean("createProfile", true).apply();
        }
        finish();
    }

    /**
     * Picks the image source by priority: imageBytes if non-null, else avatarPath if that file
     * exists, else avatarUrl. Example: bytes null, no file at avatarPath and avatarUrl set, so the
     * URL is loaded.
     */
    public final void loadAvatar() {
        Object avatar = null;
        if (MediaUtils.fileExists(avatarPath)) {
            // We have a local file, use that!
            avatar = avatarPath;
        } else if (avatarUrl != null) {
            avatar = avatarUrl;
        }

        GlideRequestManager mg = (GlideRequestManager) Glide.with(this);

        // Prefer the raw avatar bytes when present
        if (imageBytes != null) {
            avatar = imageBytes;
        }

        GlideRequestBuilder drawable = (GlideRequestBuilder) mg.as(Drawable.class);
        GlideRequestBuilder<Drawable> builder = (GlideRequestBuilder) drawable.load(avatar);
        // Memory and disk caching are both off, so a replaced picture at the same path or URL is
        // not served from cache. The image is shrunk to fit inside the view and cropped to a
        // circle.
        builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .downsample(DownsampleStrategy.CENTER_INSIDE).transform(new CircleCrop()).into(avatarView);
    }

    public final void showProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            finishButton.setEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            finishButton.setEnabled(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 203, only RESULT_OK hands the returned intent to ContactSyncTask with mode
        // 1; other result codes are dropped.
        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                new ContactSyncTask(this, data, 1).execute();
            }
        } else if (requestCode == 204) {
            // Picked image: prepare the crop target file
            if (!NetworkUtils.hasMediaAccess(this, true, MessageType.image)) {
                // Without media access the result is dropped, whatever resultCode says.
                return;
            }
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = data != null ? data.getData() : null;
                    // With no data Uri but an earlier crop file, that file becomes the source and
                    // the target is a fresh cache file named with the current time. Otherwise a
                    // new temporary .jpg in the external cache becomes both cropFile and the
                    // target.
                    if (resultUri == null && cropFile != null) {
                        cropUri = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
                        resultUri = Uri.fromFile(cropFile);
                    } else {
                        cropFile = File.createTempFile("cropped" + System.currentTimeMillis(), ".jpg", getExternalCacheDir());
                        cropUri = Uri.fromFile(cropFile);
                    }
                    // Both branches leave cropFile non-null here; in the first branch it is the
                    // source, not the file behind cropUri.
                    avatarPath = cropFile.getPath();

                    // A "delete" extra clears every avatar source, so loadAvatar would find
                    // nothing, and empties the image view at once.
                    if (data != null && data.getBooleanExtra("delete", false)) {
                        cropFile = null;
                        imageBytes = null;
                        avatarUrl = "";
                        imageDeleted = true;
                        avatarView.setImageBitmap(null);
                    } else {
                        MultiRoleHelper.returnUncroppedImage(this, resultUri, cropUri);
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // In edit mode a showing popup is closed and the screen stays open. Otherwise super runs
        // and, in edit mode, the profile is finished.
        if (changeProfile && dismissEmojiPopup()) {
            return;
        }
        super.onBackPressed();
        if(changeProfile) {
            // Reached only after the first check found no showing popup, so finishProfile runs; in
            // edit mode that only hides the keyboard and finishes.
            if (!dismissEmojiPopup()) {
                finishProfile();
            }
        } else {
            // Creation mode: a screen with activities below it in the task just finishes, while a
            // task root uses finishAffinity.
            if(!isTaskRoot()) {
                finish();
            } else {
                finishAffinity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(final ProfileEvent event) {

        // Type 2 in creation mode opens the main tabs only if createProfile is true; otherwise it
        // shows the setup-problem toast. In edit mode it shows the update toast and calls
        // finishProfile. Type 0 reloads with load false; other types are ignored.
        if(event.type == 2) {
            if(!changeProfile) {
                new AppConfig();
                if (getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("createProfile", false)) {
                    // start chat app
                    new AppConfig();
                    ChatActivityUtils.openTabControllerNewTask();
                } else {
                    DialogUtils.showToast(MyApplication.getAppContext(), ToastDuration.Long, getString(R.string.CreateProfileActivity_problem_setting_profile));
                }
            } else {
                DialogUtils.showToast(MyApplication.getAppContext(), ToastDuration.Long, getString(R.string.updateProfile));
                finishProfile();
            }
        } else if(event.type == 0) {
            loadProfile(false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        AppUtil.post(new ProfilePhotoTask(this, 0));
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode,
                                                 final String[] permissions,
                                                 final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The isRegistered check keeps this subscriber from being registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // While the screen is stopped it is unregistered, so ProfileEvents posted in that time do
        // not reach it.
        EventBus.getDefault().unregister(this);
        AppUtil.post(new ProfilePhotoTask(this, 1));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Returns true in both modes, so up navigation is always consumed; only edit mode actually
        // closes the screen.
        if (changeProfile) {
            finishProfile();
        }

        return true;
    }
}
