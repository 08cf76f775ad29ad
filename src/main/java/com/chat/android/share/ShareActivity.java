/*
 * Receives content shared into the app and lets the user pick a chat to forward it to.
 * checkLoginAndShare runs on creation and again on each new intent. It ends the task when the
 * saved login or finished profile flag is missing, queues a background chat sync, and rejects
 * multi-file shares over the media limit. initViews then builds the search toolbar and a
 * ShareListFragment that holds this activity as both its share owner and its selection target, and
 * shareLauncher finishes the activity once the opened chat returns.
 */
package com.chat.android.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.result.ActivityResultLauncher;

import app.base.AppConfig;
import app.base.BaseActivity;
import background.TaskCallback;
import app.chat.model.ChatUser;
import app.chat.sync.ChatSyncHelper;
import app.chat.util.ChatActivityUtils;
import app.chatui.ShareListFragment;
import app.click.AlertDialogHandle;
import dialogs.DialogUtils;
import app.dispatch.MultiTaskCallback;
import app.executor.FourthTaskQueue;
import app.contacts.ContactPickListener;
import app.media3.MediaUtils;
import app.alrinix.ActionHandler;
import app.permission.PermissionChecker;
import app.share.ShareDialogTask;
import app.ui.toast.ToastDuration;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.SearchToolbar;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import task.BackgroundTask;

public class ShareActivity extends BaseActivity implements ContactPickListener {
    public static final int defaultCode = 0;

    /**
     * Launch intent kept for the share; set back to null when the share is rejected for carrying
     * too many files.
     */
    public Intent receivedIntent = null;
    public ActivityResultLauncher shareLauncher;
    public SearchToolbar searchBar;
    /** The "retrieving file" dialog that ShareDialogTask shows while a share is prepared. */
    public android.app.Dialog resultHandler;
    public ShareListFragment shareFragment;
    public MultiTaskCallback multiTaskCallback;
    public final ActionHandler searchListener = new ActionHandler(this, 18);

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // Runs before the layout is set, so a rejected share or missing login calls
        // finishAndRemoveTask first, yet the rest of this method still builds the views.
        checkLoginAndShare();
        setContentView(R.layout.share_activity);
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult startActivityForResult = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        // The chat the share went to has closed: the share is done.
        androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> resultHandler = result -> finish();

        // registerForActivityResult has to be called while the activity is being created, which is
        // why the launcher is made here and not when a chat is picked.
        shareLauncher = registerForActivityResult(startActivityForResult, resultHandler);

        final SearchToolbar searchToolbar = findViewById(R.id.search_toolbar);
        searchToolbar.configure(getString(R.string.forwardTo), "", getString(R.string.searchForName), searchListener);
        searchBar = searchToolbar;

        ShareListFragment fragment = new ShareListFragment();
        addFragment(R.id.share_list_fragment, fragment);
        shareFragment = fragment;
        fragment.shareActivity = this;
        fragment.selectedActivity = this;
    }

    @Override
    public final void onUserSelected(String userName) {

    }

    /**
     * Both "saveLogin" and "createProfile" must be true in the "prefs" preferences; otherwise a
     * finish-registration toast is shown and the task is removed.
     */
    public final void checkLoginAndShare() {
        new AppConfig();
        boolean saveLogin = getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("saveLogin", false);
        if (saveLogin) {
            Context context = MyApplication.getAppContext();
            new AppConfig();
            if (context.getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("createProfile", false)) {
                ChatSyncHelper syncHelper = new ChatSyncHelper(2);
                new FourthTaskQueue().enqueue(new BackgroundTask(syncHelper, 10));
                receivedIntent = getIntent();
                if (receivedIntent != null) {
                    try {
                        // && binds tighter than ||, so this returns when type, action or extras
                        // are missing, or when the stream extra is not an ArrayList and the action
                        // is not ACTION_SEND_MULTIPLE; a plain single-file ACTION_SEND returns
                        // here and goes on.
                        if (receivedIntent.getType() == null || receivedIntent.getAction() == null || receivedIntent.getExtras() == null
                                || !(receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM) instanceof ArrayList)
                                && !receivedIntent.getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
                            return;
                        }
                        ArrayList<Parcelable> files = receivedIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                        // Only shares with more media than allowed are rejected
                        if (files == null || files.size() <= MediaUtils.maxCount) {
                            return;
                        }
                        receivedIntent = null;
                        DialogUtils.showToast(MyApplication.getAppContext(), ToastDuration.Long, getString(R.string.max_limit_media, MediaUtils.maxCount));
                    } catch (Exception e) {
                        // An exception while reading the extras returns without
                        // finishAndRemoveTask, so the activity stays open with the intent
                        // unchanged.
                        return;
                    }
                    // Reached only after the rejection above, because every other path inside the
                    // try returns first.
                    finishAndRemoveTask();
                }
                return;
            }
        }
        DialogUtils.showToast(MyApplication.getAppContext(), ToastDuration.Long, getString(R.string.pleaseFinishRegistrationFirst));
        finishAndRemoveTask();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        ChatActivityUtils.openTabControllerNewTask();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent must come first: checkLoginAndShare reads getIntent(), so without it the
            // previous share would be checked again.
            setIntent(intent);
            checkLoginAndShare();
            // The existing fragment is only re-linked; a new one is added when none exists, and
            // any exception is swallowed, leaving the screen as it was.
            if (shareFragment != null) {
                shareFragment.shareActivity = this;
                shareFragment.selectedActivity = this;
            } else {
                ShareListFragment fragment = new ShareListFragment();
                addFragment(R.id.share_list_fragment, fragment);
                shareFragment = fragment;
                fragment.shareActivity = this;
                fragment.selectedActivity = this;
            }
        }catch (Exception e){

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppUtil.execute(new ShareDialogTask(this,0));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.dispatchResult(this, requestCode, permissions, grantResults);
        // Only the first permission is looked at, and the grantResults values are not read;
        // whether contacts access exists is decided by the hasPermissions call below.
        if (grantResults.length > 0 && permissions.length>=1) {
            if (permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
                ExecutorService task = Executors.newSingleThreadExecutor();

                android.support.v4.media.RealmProvider dataManager = new android.support.v4.media.RealmProvider(0);
                dataManager.b = new Object();
                dataManager.c = new AtomicReference<>();
                dataManager.d = new AtomicReference<>();
                dataManager.e = new AtomicInteger(0);
                dataManager.f = new ThreadLocal<>();
                dataManager.g = new TaskCallback(dataManager, 0);
                dataManager.h = new AtomicBoolean(false);
                dataManager.a = task;

                // Counts the ChatUser records this Realm query matches; the count matters only
                // when contacts access is missing.
                RealmQuery<ChatUser> realmQuery = getRealm().n0(ChatUser.class);
                realmQuery.h("isThereDef", Boolean.TRUE);
                realmQuery.r("member");
                int chatUsersCount = realmQuery.l().size();

                // With read and write contacts access the contact service is started and the label
                // refreshed; without it the label is refreshed only when the count above is
                // greater than 0. shareFragment is set in initViews and must exist here.
                if (PermissionChecker.hasPermissions(this, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
                    app.jobs2.ServiceOperationsJob.startServiceIfLoggedIn(MyApplication.getAppContext(), "ShareActivity", com.chat.android.service.ContactService.class);
                    shareFragment.updateNameLabel();
                }else {
                    com.bumptech.glide.ChatHelpers.tracePoint();
                    if (chatUsersCount > 0) {
                        shareFragment.updateNameLabel();
                    }
                }
            }
        }
    }
}
